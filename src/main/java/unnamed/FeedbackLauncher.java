/*
 * Declares a static entry point that takes an HTTP request and an Android context.
 */
package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;

public class FeedbackLauncher {

	public static void launch(HttpRequest httpRequest, Context context) {
	}

}

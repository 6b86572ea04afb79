package unnamed;

import android.content.Context;

public class FeedbackLauncher {

	public static void launch(HttpRequest httpRequest, Context context) {
	}

}

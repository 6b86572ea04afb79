/*
 * Declares one method that creates a View for a position using the given Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewFactory
{
    public View createView(int position, Context context);
}

/*
 * Abstract renderer that adds a getView contract and a default applyStyle that changes nothing and
 * returns true.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdRenderer extends AdRendererBase {

    public abstract View getView(int position, View convertView, ViewGroup parent, Object object);

    public boolean applyStyle(Theme style, View view) {
        return true;
    }
}

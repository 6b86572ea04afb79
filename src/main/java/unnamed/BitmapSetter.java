/*
 * Callback that decides how a loaded bitmap is put onto an ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapSetter {

    public void setBitmap(ImageView imageView, Bitmap bitmap);
}

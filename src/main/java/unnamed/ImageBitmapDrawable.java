package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image as a drawable, filtered when scaled.
 */
public class ImageBitmapDrawable extends BitmapDrawable {

    @SuppressWarnings("deprecation")
    public ImageBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
        setFilterBitmap(true);
    }
}

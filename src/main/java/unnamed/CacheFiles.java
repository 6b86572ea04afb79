package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class CacheFiles {

    /**
     * The directory of the image loader's disk cache.
     */
    public static File getCacheFile(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}

package unnamed;

import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.lordelio.android.app.R;

/**
 * The rows of the upload source chooser, in the order its onClick reads them: 0 the gallery,
 * 1 the camera, 2 the meme maker app.
 */
public class UploadSourceAdapter extends ArrayAdapter<String> {

    public UploadSourceAdapter(Fragment fragment) {
        super(fragment.getActivity(), android.R.layout.simple_list_item_1, new String[]{
                fragment.getString(R.string.upload_source_gallery),
                fragment.getString(R.string.upload_source_capture),
                fragment.getString(R.string.upload_source_meme)});
    }
}

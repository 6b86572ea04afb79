/*
 * Debug viewer that steps through the tiles of one post. onCreate looks up the post by its
 * "post_id" argument, wraps it in a PostItem with a BitmapTask, and records the row count. The
 * prev and next buttons move a wrapping index and show that tile, while capture writes the current
 * tile as a PNG. onResume redraws the current tile once the view exists.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordelio.android.app.R;

import unnamed.AppManager;
import unnamed.BitmapSaver;
import unnamed.BitmapTask;
import unnamed.Post;
import unnamed.PostItem;

public class DebugTilesDialogFragment extends BaseDialogFragment {
    String postId;
    ImageView imageView;
    Post tileSet;
    PostItem tileAdapter;
    int tileCount;
    /**
     * Index of the tile on screen, from 0 to tileCount minus one; it is reset to 0 in each
     * onCreate.
     */
    int currentIndex;

    AppManager app = AppManager.getInstance();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        postId = getArguments().getString("post_id");
        tileSet = app.getDataController().getGagById(postId);
        // The BitmapTask must be assigned to callback before rowCount is read, because the count
        // comes from it.
        tileAdapter = new PostItem(tileSet);
        tileAdapter.callback = new BitmapTask(tileAdapter, getActivity());
        tileCount = tileAdapter.callback.rowCount();
        currentIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                int idx;
                switch (v.getId()) {
                    case R.id.prev:
                        // Adding tileCount before subtracting keeps the value non-negative, so the
                        // modulo wraps backwards: with 5 tiles, index 0 becomes 0 + 5 - 1 = 4, and
                        // 4 % 5 = 4.
                        idx = currentIndex;
                        idx += tileCount;
                        idx -=1;
                        idx %= tileCount;
                        currentIndex = idx;
                        showTile(currentIndex);
                        break;
                    case R.id.capture:
                        // Any failure while decoding or saving the tile is dropped, and the
                        // display stays as it was.
                        try {
                            Bitmap b = getTileBitmap(currentIndex);
                            BitmapSaver.save(b, Bitmap.CompressFormat.PNG, 100, "/sdcard/tmp.png");
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.next:
                        // Wraps forwards: with 5 tiles, index 4 becomes 4 + 1 = 5, and 5 % 5 = 0.
                        idx = currentIndex;
                        idx += 1;
                        idx %= tileCount;
                        currentIndex = idx;
                        showTile(currentIndex);
                        break;
                    default: break;
                }
            }
        };

        View view = inflater.inflate(R.layout.layout_dialog_entry_tile_debugging, null);
        imageView = (ImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.prev).setOnClickListener(listener);
        view.findViewById(R.id.next).setOnClickListener(listener);
        view.findViewById(R.id.capture).setOnClickListener(listener);
        return view;
    }

    @Override
    public void onResume() {
        // The tile is drawn on resume, after onCreateView has set imageView, so the viewer comes
        // back showing the same index.
        super.onResume();
        // restore state here
        showTile(currentIndex);
    }

    private Bitmap getTileBitmap(int currentIndex) {
        return tileAdapter.callback.decodeBitmap(currentIndex, 0);
    }

    private void showTile(int index) {
        imageView.setImageBitmap(getTileBitmap(index));
    }
}

/*
 * Cuts an image file into 700×800 tiles stored next to it, and signals progress with the lock and
 * done files named by TileFileNames; CachedTileSource treats an existing lock as tiles still being
 * written. generateTiles reads the image bounds first. It then has FileTileGenerator cut tall
 * images region by region and decode the rest whole, with this task as the generator's listener.
 * Any decode failure or exception deletes the source file, and a LockCleanupThread started in the
 * finally block removes a lock left behind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapTileTask implements TileListener, Runnable {
    /**
     * Read by LockCleanupThread; when true, that thread skips the onFinished(false) report.
     */
    boolean cancelled = false;
    private boolean failed;
    private Context context;
    private int tileWidth;
    private int tileHeight;
    private String sourcePath;

    public BitmapTileTask(Context context, String sourcePath) {
        this.context = context;
        this.tileWidth = 700;
        this.tileHeight = 800;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        this.generateTiles(this.context);
    }

    public void generateTiles(Context context) {
        System.currentTimeMillis();
        File source = new File(this.sourcePath);
        File lockFile = new File(TileFileNames.lockFileName(source.getAbsolutePath()));

        if (!source.exists()) {
            return;
        } else {
            if (!lockFile.exists()) {
                try {
                    lockFile.createNewFile();
                } catch (IOException e) {
                }
            }

            try {
                FileInputStream inputStream = new FileInputStream(source);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Reads only the header into outWidth and outHeight without allocating pixels; the
                // file is opened again later for the real decode.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, opts);

                inputStream.close();

                // -1 means BitmapFactory could not read the image.
                if (opts.outHeight == -1) {
                    onFailed(context);
                    source.delete();
                    return;
                }

                FileTileGenerator tileGenerator =
                        new FileTileGenerator(source.getAbsolutePath(), tileWidth, tileHeight);

                tileGenerator.setListener(this);

                if (opts.outHeight > computeMaxTiles()) {
                    tileGenerator.generateTilesFromFile(this.sourcePath, opts.outWidth, opts.outHeight);
                } else {
                    Bitmap image = BitmapFactory.decodeFile(this.sourcePath);

                    if (image == null) {
                        onFailed(context);
                        source.delete();
                        return;
                    }

                    tileGenerator.generateTiles(image);
                }

                File doneFile = new File(TileFileNames.doneFileName(source.getAbsolutePath()));
                try {
                    doneFile.createNewFile();
                } catch (IOException e) {
                }

                if (lockFile.exists()) {
                    lockFile.delete();
                }

                onFinished(context, true);
                return;
            } catch (IOException e) {
                this.failed = true;
                source.delete();
                onFailed(context);
            } catch (Exception e) {
                source.delete();
                onFailed(context);
                return;
            } finally {
                // Runs on every path that entered the try block, including the early returns;
                // after a success the lock is already gone and the thread does nothing.
                new LockCleanupThread(this, lockFile, context).start();
            }
        }
    }

    private int computeMaxTiles() {
        // Height threshold for region-based tiling: the heap limit divided by 16 and by the tile
        // width, e.g. 268435456 / 4 / 4 / 700 = 23967 pixels.
        long freeMemory = Runtime.getRuntime().maxMemory();

        return (int) (freeMemory / 4L / 4L /  this.tileWidth);
    }

    private void onFailed(Context context) {
    }

    @Override
    public void onTileSaved(int row, int col) {
    }

    void onFinished(Context context, boolean done) {
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evmevo.android.lib.widget.mp4.TextureMp4PlayerView;

/**
 * Calls on a video view that may or may not be a TextureMp4PlayerView yet (list rows swap the
 * player in on first bind). A container stands for the first player among its children (the
 * overlay's preview group). Other views are left alone and never count as playing.
 */
public class VideoUtils {

    private static TextureMp4PlayerView playerOf(View view) {
        if (view instanceof TextureMp4PlayerView) {
            return (TextureMp4PlayerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextureMp4PlayerView player = playerOf(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }

    public static boolean isMp4PlayerView(View view) {
        return view instanceof TextureMp4PlayerView;
    }

    public static boolean isPlaying(View view) {
        TextureMp4PlayerView player = playerOf(view);
        return player != null && player.isPlaying();
    }

    public static void setBoundedHeight(View view, boolean boundedHeight) {
        TextureMp4PlayerView player = playerOf(view);
        if (player != null) {
            player.setBoundedHeight(boundedHeight);
        }
    }

    public static void setSize(View view, int width, int height, boolean fillParent) {
        TextureMp4PlayerView player = playerOf(view);
        if (player != null) {
            player.setSize(width, height, fillParent);
        }
    }

    public static void setSource(View view, String path) {
        TextureMp4PlayerView player = playerOf(view);
        if (player != null) {
            player.setSource(path);
        }
    }

    /**
     * Starts playback; the runnable runs once the first frame shows, e.g. to hide the still image.
     */
    public static void post(View view, Runnable onFirstFrame) {
        TextureMp4PlayerView player = playerOf(view);
        if (player != null) {
            player.start(onFirstFrame);
        }
    }

    /**
     * Stops playback; a runnable not yet run is dropped.
     */
    public static void cancel(View view) {
        TextureMp4PlayerView player = playerOf(view);
        if (player != null) {
            player.stop();
        }
    }
}

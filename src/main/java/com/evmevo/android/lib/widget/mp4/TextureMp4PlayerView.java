/*
 * Playback needs both a surface and a request, which may arrive in either order: start records the
 * request and prepares at once if the TextureView's surface exists, and onSurfaceTextureAvailable
 * prepares later if a request is pending. prepare builds one MediaPlayer that prepares
 * asynchronously; each of its listeners compares the player it reports on with the current player
 * field, so callbacks from a replaced player are ignored. stop, detaching from the window and a
 * player error all end the request and release the player, while losing the surface releases the
 * player and the surface but keeps the request.
 */
package com.evmevo.android.lib.widget.mp4;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one mp4 file or URL, muted and (by default) looping, on a TextureView through MediaPlayer. The view
 * keeps the video's ratio; with a bounded height it is never taller than wide. The runnable given
 * to start runs on the main thread once the first frame is on screen.
 */
public class TextureMp4PlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private String source;
    private int videoWidth;
    private int videoHeight;
    private boolean boundedHeight;
    private boolean fillParent;
    /**
     * True from start until stop, which also runs on detach and on a player error; the prepared
     * callback reads it, so a withdrawn request leaves the player unstarted.
     */
    private boolean playRequested;
    private boolean looping = true;
    /**
     * Runs at most once: it is cleared when it runs, when stop is called, or when start finds
     * frames already showing.
     */
    private Runnable onFirstFrame;
    /**
     * Set by the rendering-start info of the current player and reset whenever that player is
     * released, so start can tell whether frames are already on screen.
     */
    private boolean firstFrameRendered;
    /**
     * Non-null from prepare until released; while set it blocks a second prepare.
     */
    private MediaPlayer player;
    /**
     * Wraps the TextureView's SurfaceTexture while it exists; null before it becomes available and
     * after it is destroyed.
     */
    private Surface surface;

    public TextureMp4PlayerView(Context context) {
        super(context);
        init();
    }

    public TextureMp4PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureMp4PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    /**
     * A new source stops what is playing.
     */
    public void setSource(String source) {
        // The same non-null source keeps the current playback; a null source always stops, even
        // when the source was already null.
        if (source != null && source.equals(this.source)) {
            return;
        }
        // stop also clears playRequested, so a new source plays only after another start.
        stop();
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * With fillParent the view takes the parent's size instead of following the ratio.
     */
    public void setSize(int width, int height, boolean fillParent) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.fillParent = fillParent;
        requestLayout();
    }

    public void setBoundedHeight(boolean boundedHeight) {
        this.boundedHeight = boundedHeight;
        requestLayout();
    }

    /**
     * Looping is on by default; off, the last frame stays after one run.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        // True as soon as a player exists and play is requested, before preparation has finished.
        return player != null && playRequested;
    }

    public void start(Runnable onFirstFrame) {
        playRequested = true;
        // Frames are already showing, so the rendering-start info has passed and the callback runs
        // at once, synchronously.
        if (player != null && firstFrameRendered) {
            this.onFirstFrame = null;
            if (onFirstFrame != null) {
                onFirstFrame.run();
            }
            return;
        }
        this.onFirstFrame = onFirstFrame;
        // Without a surface the request waits for onSurfaceTextureAvailable.
        if (surface != null) {
            prepare();
        }
    }

    public void stop() {
        playRequested = false;
        onFirstFrame = null;
        releasePlayer();
    }

    private void prepare() {
        // A null source leaves the request pending; an existing player means it is already
        // preparing or playing.
        if (source == null || player != null) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before the listeners are set, so their mp == player checks match this instance.
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != player || !playRequested) {
                        return;
                    }
                    mp.start();
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only the first rendered frame of the current player counts; the callback is
                    // taken out of the field before it runs, so it fires once.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mp == player) {
                        firstFrameRendered = true;
                        Runnable runnable = onFirstFrame;
                        onFirstFrame = null;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == player) {
                        // An error of the current player ends the request as stop does; returning
                        // true reports the error as handled, so MediaPlayer does not also call a
                        // completion listener.
                        stop();
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // The setup calls can throw; the half-built player is released while playRequested
            // stays true, so a later surface or start tries again.
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            // Cleared before reset and release, so later callbacks from this instance no longer
            // match player.
            player = null;
            firstFrameRendered = false;
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                // already released
            }
            mediaPlayer.release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fillParent || videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The long product keeps large widths from overflowing; a 640x360 video at width 1080
        // gives 1080*360/640 = 607 (607.5 truncated), and a 640x1136 one gives 1917, capped to
        // 1080 when the height is bounded.
        int height = (int) ((long) width * videoHeight / videoWidth);
        if (boundedHeight && height > width) {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window ends the request, so reattaching needs a new start.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A request made before the surface existed starts preparing here.
        surface = new Surface(texture);
        if (playRequested) {
            prepare();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player draws into this surface, so it is released first; playRequested is kept, so a
        // new surface resumes preparing. Returning true lets the TextureView release the
        // SurfaceTexture itself.
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

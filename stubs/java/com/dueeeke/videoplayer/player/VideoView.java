// Stands in for the player library's view (com.dueeeke.videoplayer.player.VideoView), which is not
// available: it hands playback on to the platform's android.widget.VideoView, its only child.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private String url;
    private boolean paused;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(StandardVideoController controller) {
        player.setMediaController(controller);
    }

    /** The address to play on the next start(). */
    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        if (url == null) {
            return;
        }
        player.setVideoURI(Uri.parse(url));
        player.start();
        paused = false;
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Goes on playing only if pause() stopped it. */
    public void resume() {
        if (paused) {
            player.start();
            paused = false;
        }
    }

    public void release() {
        player.stopPlayback();
        paused = false;
    }

    /** Back is handled by the player only in full screen, which this stand-in has not. */
    public boolean onBackPressed() {
        return false;
    }
}

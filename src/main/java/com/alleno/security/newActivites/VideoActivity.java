/*
 * Plays a single video in a full-screen VideoView with a MediaController and shows a progress bar
 * until the media is prepared. onCreate restores the saved position and onStart calls
 * startPlayback to set the source and listeners. onStop calls stopVideo, which records the
 * position in seekPosition before releasing the player. seekPosition is the state these steps
 * share with onSaveInstanceState.
 */
package com.alleno.security.newActivites;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.alleno.security.R;

/**
 * Full-screen player for one fixed video. It loops the video and keeps the playback position when
 * the activity is stopped or recreated.
 */
public final class VideoActivity
        extends VideoActivityBase {

    /**
     * Milliseconds into the video, where 0 means play from the start. It carries the position
     * across stop and start within one instance, and across recreation through the bundle.
     */
    private int seekPosition;
    /**
     * The lookups must first run after setContentView, because Kotlin lazy keeps the first result
     * even when it is null.
     */
    private final kotlin.Lazy videoViewLazy = kotlin.LazyKt.lazy(new VideoViewProvider());
    private final kotlin.Lazy progressBarLazy = kotlin.LazyKt.lazy(new ProgressBarProvider());
    private final String videoUrl = "https://media.example/video.mp4";
    private final String playTimeKey = "play_time";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before setContentView adds content, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        // A fresh launch has no bundle, so seekPosition stays 0 and playback begins at the start.
        if (bundle != null) {
            String string = playTimeKey;
            seekPosition = bundle.getInt(string);
        }
        MediaController mc = new MediaController(this);
        mc.setMediaPlayer(getVideoView());
        getVideoView().setMediaController(mc);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From API 24 a paused activity can still be visible in multi-window mode, so there
        // playback stops only in onStop; older versions pause here.
        int i = Build.VERSION.SDK_INT;
        if (i < 24) {
            getVideoView().pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
    }


    private VideoView getVideoView() {
        return (VideoView) videoViewLazy.getValue();
    }

    private ProgressBar getProgressBar() {
        return (ProgressBar) progressBarLazy.getValue();
    }

    /**
     * Below API 28 this runs before onStop, while the player is still live, so the current
     * position is read from it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is in milliseconds and is read back in onCreate under the same key. From API
        // 28 this runs after onStop has released the player, so the position stopVideo kept is saved.
        outState.putInt(playTimeKey, Build.VERSION.SDK_INT >= 28 ? seekPosition : getVideoView().getCurrentPosition());
    }

    private void startPlayback() {
        ProgressBar progressBar = getProgressBar();
        progressBar.setVisibility(View.VISIBLE);
        Uri videoUri = toMediaUri(videoUrl);
        getVideoView().setVideoURI(videoUri);
        getVideoView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public final void onPrepared(MediaPlayer mediaPlayer) {
                ProgressBar progressBar = getProgressBar();
                progressBar.setVisibility(View.INVISIBLE);
                // For example, a restored 12000 seeks to 12 s, while 0 seeks to 1 ms instead.
                if (seekPosition > 0) {
                    getVideoView().seekTo(seekPosition);
                }
                else {
                    getVideoView().seekTo(1);
                }

                getVideoView().start();
            }
        });
        // Loops the video from the start once it ends.
        getVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public final void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts at 0 rather than at seekPosition, so each loop begins from the start
                // whatever position was restored.
                getVideoView().seekTo(0);
                getVideoView().start();
            }
        });
    }

    private final void stopVideo() {
        // Must be read before stopPlayback, which releases the player; after that,
        // getCurrentPosition returns 0.
        seekPosition = getVideoView().getCurrentPosition();
        getVideoView().stopPlayback();
    }

    // Valid URLs are played directly, anything else is taken as a raw resource name.
    private Uri toMediaUri(String mediaName) {
        Uri uri;
        if (URLUtil.isValidUrl(mediaName)) {
            uri = Uri.parse(mediaName);
        } else {
            uri = Uri.parse("android.resource://"
                    + getPackageName() + "/" + "raw" + "/"
                    + mediaName);
        }
        return uri;
    }

    private final class ProgressBarProvider extends kotlin.jvm.internal.Lambda<ProgressBar> implements kotlin.jvm.functions.Function0<ProgressBar> {
        public ProgressBarProvider() {
            super(0);
        }

        @Override
        public final ProgressBar invoke() {
            // Searches the activity's content view and returns null if the layout lacks the id.
            return findViewById(R.id.progressBar);
        }

    }

    private final class VideoViewProvider extends kotlin.jvm.internal.Lambda<VideoView> implements kotlin.jvm.functions.Function0<VideoView> {
        public VideoViewProvider() {
            super(0);
        }

        @Override
        public final VideoView invoke() {
            return (VideoView) findViewById(R.id.videoView);
        }

    }
}

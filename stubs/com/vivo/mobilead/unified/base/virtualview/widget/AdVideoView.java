package com.vivo.mobilead.unified.base.virtualview.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlayListener;

/**
 * Stand-in for the vivo ad SDK's template video view (not part of this project): a virtual view that plays its
 * source with Android's MediaPlayer on a SurfaceView and reports to its VideoPlayListener on the main thread:
 * prepared, start, progress once a second, pause, resume, completion, error and buffering. An empty source or cover
 * keeps the one set before. The cover is not drawn (pictures are the SDK's image loader's); a red "video error"
 * label shows after showError until the next start.
 */
public class AdVideoView extends NativeViewBase {

    private static final String TAG = "AdVideoView";
    private static final long TICK_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surface;
    private final TextView errorLabel;
    private MediaPlayer player;
    private VideoPlayListener listener;
    private String source;
    private String cover;
    private boolean autoPlay;
    private boolean mute;
    private boolean looping;
    private boolean prepared;
    private boolean startRequested;
    private boolean playing;
    private long seekOnPrepare;
    private long lastPosition;
    private long stallStart;
    private long stallDuration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing && player != null) {
                lastPosition = player.getCurrentPosition();
                if (listener != null) {
                    listener.onVideoProgress(lastPosition, player.getDuration());
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AdVideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        Context androidContext = context.forViewConstruction();
        FrameLayout frame = new FrameLayout(androidContext);
        frame.setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(androidContext);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        frame.addView(surface);
        errorLabel = new TextView(androidContext);
        errorLabel.setText("video error");
        errorLabel.setTextColor(Color.WHITE);
        errorLabel.setBackgroundColor(0xFFC62828);
        errorLabel.setVisibility(View.GONE);
        frame.addView(errorLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        __mNative = frame;
    }

    public void setVideoListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
    }

    public void setCover(String cover) {
        if (!TextUtils.isEmpty(cover)) {
            this.cover = cover;
        }
    }

    /** Starts as soon as the video is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFullScreen(boolean fullScreen) {
        surface.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                fullScreen ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Opens the source and prepares it (asynchronously); a source that cannot be opened reports an error. */
    public void prepare() {
        release();
        Log.i(TAG, "prepare " + source + " (cover " + cover + ")");
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekOnPrepare > 0) {
                    mp.seekTo((int) seekOnPrepare);
                    seekOnPrepare = 0;
                }
                if (listener != null) {
                    listener.onVideoPrepared();
                }
                if (autoPlay || startRequested) {
                    startPlayback();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    return;
                }
                playing = false;
                handler.removeCallbacks(tick);
                lastPosition = mp.getDuration();
                if (listener != null) {
                    listener.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                handler.removeCallbacks(tick);
                if (listener != null) {
                    listener.onVideoError(what, extra, "player error " + what + "/" + extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    stallStart = SystemClock.uptimeMillis();
                    if (listener != null) {
                        listener.onBuffering();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && stallStart > 0) {
                    stallDuration += SystemClock.uptimeMillis() - stallStart;
                    stallStart = 0;
                }
                return false;
            }
        });
        try {
            player.setDataSource(source);
            player.setLooping(looping);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                player.setDisplay(surface.getHolder());
            }
            setMute(mute);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, "cannot open " + source + ": " + e);
            }
        }
    }

    /** Starts playing, at once when prepared, else once it is. */
    public void start() {
        if (prepared) {
            startPlayback();
        } else {
            startRequested = true;
        }
    }

    private void startPlayback() {
        startRequested = false;
        if (playing || player == null) {
            return;
        }
        errorLabel.setVisibility(View.GONE);
        player.start();
        playing = true;
        if (listener != null) {
            listener.onVideoStart();
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        startRequested = false;
        if (playing && player != null) {
            player.pause();
            playing = false;
            handler.removeCallbacks(tick);
            lastPosition = player.getCurrentPosition();
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    public void resume() {
        if (prepared && !playing && player != null) {
            player.start();
            playing = true;
            if (listener != null) {
                listener.onVideoResume();
            }
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Plays the source again from the position (ms): it is prepared anew and started there. */
    public void resumeFrom(long position) {
        seekOnPrepare = position;
        startRequested = true;
        prepare();
    }

    public void seekTo(int position) {
        if (prepared && player != null) {
            player.seekTo(position);
            lastPosition = position;
        }
    }

    public void stop() {
        if (player != null) {
            lastPosition = prepared ? player.getCurrentPosition() : lastPosition;
        }
        release();
    }

    private void release() {
        handler.removeCallbacks(tick);
        playing = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The player has started: the error label goes. */
    public void onPlayStarted() {
        errorLabel.setVisibility(View.GONE);
    }

    public void showError() {
        errorLabel.setVisibility(View.VISIBLE);
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public int getCurrentPosition() {
        return prepared && player != null ? player.getCurrentPosition() : (int) lastPosition;
    }

    public int getDuration() {
        return prepared && player != null ? player.getDuration() : 0;
    }

    public long getStallDuration() {
        return stallDuration;
    }
}

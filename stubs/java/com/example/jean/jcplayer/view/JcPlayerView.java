/*
 * Stand-in for the JcPlayer library's player view (not on Maven Central), written from BookDatamy's
 * calls: a vertical LinearLayout (built from XML) inflating view_jcplayer (title, time, seekBar,
 * btnPrev/btnPlay/btnPause/btnNext and a hidden progress bar) that plays a playlist of JcAudio through
 * android.media.MediaPlayer and reports to a JcPlayerManagerListener on the main thread.
 */
package com.example.jean.jcplayer.view;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.R;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.JcStatus.PlayState;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JcPlayerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String NOTIFICATION_CHANNEL_ID = "jcplayer_audio";
    public static final int NOTIFICATION_ID = 0x4A43;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<JcAudio> playlist = new ArrayList<JcAudio>();
    private JcPlayerManagerListener listener;
    private MediaPlayer player;
    private boolean prepared;
    private JcAudio currentAudio;
    private int currentIndex = -1;
    private int notificationIcon = android.R.drawable.ic_media_play;

    private View btnPrev, btnNext, btnPlay, btnPause;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private TextView txtTitle, txtTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                updateTime();
                if (listener != null) {
                    listener.onTimeChanged(status(PlayState.PLAYING));
                }
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public JcPlayerView(Context context) {
        super(context);
        init();
    }

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JcPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF2B2B2B);
        inflate(getContext(), R.layout.view_jcplayer, this);
        txtTitle = findViewById(R.id.jcpTitle);
        txtTime = findViewById(R.id.jcpTime);
        seekBar = findViewById(R.id.seekBar);
        progressBar = findViewById(R.id.jcpProgressBar);
        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnPlay = findViewById(R.id.btnPlay);
        btnPause = findViewById(R.id.btnPause);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    // ---- playlist and listener ----

    public void setJcPlayerManagerListener(JcPlayerManagerListener listener) {
        this.listener = listener;
    }

    /** Replaces the playlist; a null listener keeps the one already set (BookDatamy passes null). */
    public void initPlaylist(List<JcAudio> audios, JcPlayerManagerListener listener) {
        playlist.clear();
        if (audios != null) {
            playlist.addAll(audios);
        }
        if (listener != null) {
            this.listener = listener;
        }
        currentIndex = currentAudio == null ? -1 : playlist.indexOf(currentAudio);
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /** True once a non-empty playlist was given. */
    public boolean isReadyToUse() {
        return !playlist.isEmpty();
    }

    public JcAudio getCurrentAudio() {
        return currentAudio;
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    // ---- playback ----

    /**
     * Plays audio (added to the playlist if absent). The same audio while paused or completed
     * continues; the same audio while playing or preparing is left alone.
     */
    public void playAudio(JcAudio audio) {
        if (audio == null) {
            return;
        }
        int index = playlist.indexOf(audio);
        if (index < 0) {
            playlist.add(audio);
            index = playlist.size() - 1;
        }
        if (player != null && audio.equals(currentAudio)) {
            currentIndex = index;
            if (prepared && !isPlaying()) {
                continueAudio();
            }
            return;
        }
        start(index);
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player.pause();
        handler.removeCallbacks(ticker);
        showPlayButton(true);
        if (listener != null) {
            listener.onPaused(status(PlayState.PAUSED));
        }
    }

    public void continueAudio() {
        if (player == null || !prepared || isPlaying()) {
            return;
        }
        player.start();
        showPlayButton(false);
        handler.post(ticker);
        if (listener != null) {
            listener.onContinueAudio(status(PlayState.CONTINUED));
        }
    }

    public void next() {
        if (currentIndex >= 0 && currentIndex + 1 < playlist.size()) {
            start(currentIndex + 1);
            if (listener != null) {
                listener.onNext(currentIndex);
            }
        }
    }

    public void previous() {
        if (currentIndex > 0) {
            start(currentIndex - 1);
            if (listener != null) {
                listener.onPrevious(currentIndex);
            }
        }
    }

    /** Releases the MediaPlayer and removes the notification; the playlist is kept. */
    public void kill() {
        boolean had = player != null;
        JcStatus last = status(PlayState.STOPPED);
        release();
        showPlayButton(true);
        dismissProgressBar();
        clearNotification();
        if (had && listener != null) {
            listener.onStopped(last);
        }
    }

    private void start(int index) {
        release();
        currentIndex = index;
        currentAudio = playlist.get(index);
        txtTitle.setText(currentAudio.getTitle());
        seekBar.setProgress(0);
        showPlayButton(true);
        showProgressBar();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                prepared = true;
                dismissProgressBar();
                seekBar.setMax(Math.max(0, p.getDuration()));
                if (listener != null) {
                    listener.onPreparedAudio(status(PlayState.PREPARING));
                }
                p.start();
                showPlayButton(false);
                updateTime();
                handler.postDelayed(ticker, TICK_MS);
                if (listener != null) {
                    listener.onPlaying(status(PlayState.PLAYING));
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                handler.removeCallbacks(ticker);
                showPlayButton(true);
                seekBar.setProgress(seekBar.getMax());
                if (listener != null) {
                    listener.onCompletedAudio();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    fail(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
                }
                return true;
            }
        });
        try {
            mp.setDataSource(currentAudio.getPath());
            mp.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Throwable t) {
        release();
        dismissProgressBar();
        showPlayButton(true);
        if (listener != null) {
            listener.onJcpError(t);
        }
    }

    private void release() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            prepared = false;
            try {
                p.release();
            } catch (Exception ignored) {
                // already unusable
            }
        }
    }

    private JcStatus status(PlayState state) {
        long duration = 0, position = 0;
        if (player != null && prepared) {
            try {
                duration = player.getDuration();
                position = player.getCurrentPosition();
            } catch (IllegalStateException ignored) {
                // leave zeros
            }
        }
        return new JcStatus(currentAudio, duration, position, state);
    }

    // ---- views ----

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void dismissProgressBar() {
        progressBar.setVisibility(GONE);
    }

    private void showPlayButton(boolean play) {
        btnPlay.setVisibility(play ? VISIBLE : GONE);
        btnPause.setVisibility(play ? GONE : VISIBLE);
    }

    private void updateTime() {
        if (player == null || !prepared) {
            return;
        }
        int pos = player.getCurrentPosition();
        seekBar.setProgress(pos);
        txtTime.setText(format(pos) + " / " + format(player.getDuration()));
    }

    private static String format(int ms) {
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == btnPlay) {
            if (player != null && prepared) {
                continueAudio();
            } else if (currentIndex >= 0 && currentIndex < playlist.size()) {
                start(currentIndex);
            } else if (!playlist.isEmpty()) {
                start(0);
            }
        } else if (v == btnPause) {
            pause();
        } else if (v == btnNext) {
            next();
        } else if (v == btnPrev) {
            previous();
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser && player != null && prepared) {
            player.seekTo(progress);
            updateTime();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    // ---- notification ----

    public void createNotification() {
        createNotification(notificationIcon);
    }

    /** Posts (or updates) a notification for the current audio; nothing when none was started. */
    public void createNotification(int iconResource) {
        notificationIcon = iconResource;
        if (currentAudio == null) {
            return;
        }
        Context context = getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Audio player",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(iconResource)
                .setContentTitle(currentAudio.getTitle())
                .setContentText(isPlaying() ? "Playing" : "Paused")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true);
        Activity activity = findActivity(context);
        if (activity != null) {
            Intent intent = new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(activity, 0, intent, flags));
        }
        try {
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted: nothing to show
        }
    }

    public void clearNotification() {
        NotificationManager manager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

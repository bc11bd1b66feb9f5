/*
 * Plays raw sound resources one after another with a single MediaPlayer on a dedicated
 * HandlerThread. Each request is posted to that thread, which appends it to a queue and sends
 * MSG_PLAY. playNext starts the next sound only when the player is not busy. The completion or
 * error listener resets the player and sends MSG_NEXT to continue. The speak methods run
 * MessagePopup.speak on the same thread.
 */
package com.talritix.assistant.components.common.tts;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RawRes;

import app.config.AppConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ScanFeedbackPlayer {
    private String         TAG           = "MPlayer";
    private MediaPlayer    player        = null;
    private Handler        handler       = null;
    private HandlerThread  thread        = null;
    private Queue<Integer> queue         = null;
    /**
     * busy is true from setting the data source until completion or error, and it is only read or
     * written on the worker thread.
     */
    private boolean        busy          = false;
    private final int MSG_PLAY = 114;
    private final int MSG_NEXT = 110;

    /**
     * MODE_APPEND waits behind the sounds already queued; MODE_REPLACE drops the queue and stops
     * the sound that is playing.
     */
    public static final int MODE_APPEND = 1;
    public static final int MODE_REPLACE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnly {
    }

    private static ScanFeedbackPlayer instance;

    private ScanFeedbackPlayer() {
        this.player = new MediaPlayer();
        this.queue = new LinkedBlockingQueue<>();
        this.thread = new HandlerThread(this.TAG);
        this.thread.start();
        // The handler is bound to the worker looper, so all access to the queue and the player
        // runs serialized on that thread.
        handler = new Handler(thread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PLAY:
                        // MSG_PLAY is ignored while a sound is playing; the queued item is picked
                        // up by the MSG_NEXT that follows completion.
                        if (!busy) {
                            playNext();
                        }
                        break;
                    case MSG_NEXT:
                        busy = false;
                        playNext();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void stopPlayback() {
        player.stop();
        player.reset();
    }

    public static ScanFeedbackPlayer getInstance() {
        // The instance is created on the first call; the class lock stops concurrent first calls
        // from building two players.
        if (instance == null) {
            synchronized (ScanFeedbackPlayer.class) {
                if (instance == null) {
                    instance = new ScanFeedbackPlayer();
                }
            }
        }
        return instance;
    }

    private void playNext() {
        if (!queue.isEmpty()) {
            Integer resId = queue.poll();
            if (resId != null) {
                busy = true;
                // The resource is opened through the application's resources, so playback needs no
                // activity.
                AssetFileDescriptor afd = AppConfig.getApplication().getResources().openRawResourceFd(resId);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setLooping(false); // do not loop it
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.setOnCompletionListener(mp -> {
                        mp.reset();
                        handler.sendEmptyMessage(MSG_NEXT);
                    });
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, and MSG_NEXT is sent only once.
                    player.setOnErrorListener((mp, what, extra) -> {
                        mp.reset();
                        handler.sendEmptyMessage(MSG_NEXT);
                        return true;
                    });
                    player.prepareAsync();
                    afd.close();
                } catch (Exception e) {
                    // A failure clears busy but sends no MSG_NEXT, so the remaining queued sounds
                    // wait until the next play request sends MSG_PLAY.
                    busy = false;
                    e.printStackTrace();
                }
            }
        }
    }

    public void play(@RawRes int resId) {
        enqueue(resId, MODE_APPEND);
    }

    public synchronized void enqueue(@RawRes int resId, int mode) {
        Log.d(TAG, "new play");
        // The queue is changed inside a posted runnable so that only the worker thread touches it;
        // enqueue itself returns at once.
        handler.post(() -> {
            if(mode == MODE_REPLACE) {
                queue.clear();
                // stop followed by reset puts the player back into the idle state, so that
                // playNext can set a new data source.
                stopPlayback();
                busy = false;
            }
            queue.add(resId);
            handler.sendEmptyMessage(MSG_PLAY);
        });
        // add to queue and handled by worker thread
    }

    public void play(@RawRes int resId, int mode) {
        enqueue(resId, mode);
    }

    /** Speaks the text; the sound plays instead when speech is not available. */
    public void speak(String content, @RawRes int fallbackResId) {
        // Posted so that the speech call runs on the worker thread. A fallback play posts another
        // runnable, which runs after this one finishes.
        handler.post(() -> MessagePopup.getInstance().speak(content, fallbackResId));
    }

    public void play(String content) {
        // Speaks without a fallback sound, since speak(content) passes 0.
        speakAsync(content);
    }

    public void speakAsync(String content) {
        handler.post(() -> {
            MessagePopup.getInstance().speak(content);
        });
    }
}

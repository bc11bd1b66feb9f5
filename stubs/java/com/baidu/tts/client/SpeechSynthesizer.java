// Stand-in for Baidu TTS (speech engine, not served by any registry): no audio; speak() keeps
// each text it is given (getSpokenTexts) and reports start/finish to the listener.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String PARAM_LANGUAGE = "lan";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final List<String> spoken = new ArrayList<>();
    private SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int setAudioStreamType(int type) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    /**
     * No audio is made and no synthesize callbacks come, and start and finish are both called at
     * once on the caller's thread, whereas the Baidu engine reports them later as it plays.
     */
    public synchronized int speak(String text) {
        spoken.add(text);
        String id = String.valueOf(spoken.size());
        if (listener != null) {
            listener.onSpeechStart(id);
            listener.onSpeechFinish(id);
        }
        return 0;
    }

    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spoken);
    }
}

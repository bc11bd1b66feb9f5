/*
 * Wraps one speech synthesizer from the speech SDK in a process-wide singleton that speaks text,
 * or plays a short sound when it cannot. initialize runs setup on an IO thread: it copies offline
 * model files out of assets, sets credentials, runs auth and parameters, then calls initTts. The
 * result is written to the initialized flag on the main thread, so callers only see success on a
 * later call. speak and its aliases go through isReady, which retries setup with the remembered
 * context. They play the fallback through ScanFeedbackPlayer when the engine is not ready, when
 * the text is empty, or when the SDK calls onError.
 */
package com.talritix.assistant.components.common.tts;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import app.config.AppConfig;
import lib.base.common.io.FileUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 百度语音合成封装。
 * 离线模式下，离线资源文件从assets目录复制到应用外部文件目录后使用。
 */
public class MessagePopup implements SpeechSynthesizerListener {

    /**
     * The holder class creates the instance when getInstance first touches it, and JVM class
     * initialization guarantees this happens once.
     */
    private static class InstanceHolder {
        public static MessagePopup INSTANCE = new MessagePopup();
    }

    private String tag = MessagePopup.class.getSimpleName();

    private static final String RESOURCE_DIR = "CmmBaiduTts";
    private static final String TEXT_DATA_FILE = "bd_etts_text.dat";
    private static final String MALE_MODEL_FILE = "bd_etts_speech_male.dat";
    private static final String FEMALE_MODEL_FILE = "bd_etts_speech_female.dat";

    // 是否使用离线混合模式
    private boolean offlineMode = true;
    public static final String VOICE_FEMALE = "F";
    public static final String VOICE_MALE = "M";
    /**
     * voiceType selects which speech model path is given to the engine; any value other than the
     * two constants makes prepareOfflineResources throw.
     */
    private String voiceType = VOICE_FEMALE;

    /**
     * contextRef is assigned only inside the background setup task, and isReady reads it to retry
     * after a failed setup.
     */
    private WeakReference<Context> contextRef;
    private boolean initialized = false;
    /**
     * fallbackResId holds the value from the most recent speak call, so an onError for an earlier
     * utterance plays the latest fallback.
     */
    private int fallbackResId = 0;
    /**
     * initializing stops a second setup from starting while one is running. It is cleared on the
     * main thread in onCompleted or onError.
     */
    private boolean initializing = false;

    private String speechModelPath;

    private String textModelPath;

    private SpeechSynthesizer synthesizer;

    private TtsMode ttsMode;


    /**
     * 复制资源文件
     */
    private void prepareOfflineResources() {
        // contextRef was set by initialize's background task just before this call, on the same
        // thread.
        Context context = contextRef.get();
        AssetManager assetManager = context.getAssets();
        String destDir = context.getExternalFilesDir(RESOURCE_DIR).getAbsolutePath();
        FileUtil.createDir(destDir);
        if (VOICE_MALE.equals(voiceType)) {
            speechModelPath = destDir + "/" + MALE_MODEL_FILE;
        } else {
            if (VOICE_FEMALE.equals(voiceType)) {
                speechModelPath = destDir + "/" + FEMALE_MODEL_FILE;
            } else {
                throw new RuntimeException("voice type is not in list");
            }
        }
        // All three files are copied whatever the voice, so changing voiceType needs no new copy.
        // An IOException is only printed and the paths stay set, so offline auth or initTts is
        // what shows a missing file.
        try {
            textModelPath = destDir + "/" + TEXT_DATA_FILE;
            copyAsset(assetManager, TEXT_DATA_FILE, textModelPath);
            copyAsset(assetManager, FEMALE_MODEL_FILE, destDir + "/" + FEMALE_MODEL_FILE);
            copyAsset(assetManager, MALE_MODEL_FILE, destDir + "/" + MALE_MODEL_FILE);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 个性化配置参数
     */
    private void configureParams() {
        // 设置发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        // 设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "7");

        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, "1");
        synthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, "4");
        synthesizer.setParam(SpeechSynthesizer.PARAM_LANGUAGE, "ZH");

        // Uses the music stream, the same stream ScanFeedbackPlayer plays fallback sounds on, so
        // both follow media volume.
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    private MessagePopup() {
    }

    /**
     * When initialize never reached its background step there is no stored context, so null is
     * passed and false comes back. Because setup runs asynchronously, even a retry that starts it
     * usually returns false.
     */
    private boolean isReady() {
        if (!initialized) {
            return initialize(contextRef == null ? null : contextRef.get());
        }
        return true;
    }

    public static MessagePopup getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 在后台线程初始化合成引擎，返回当前是否已初始化完成
     */
    public synchronized boolean initialize(Context context) {
        Log.d(tag, "初始化百度语音合成");
        // The method is synchronized so that two callers cannot both pass this check before
        // initializing is set.
        if(initialized || initializing) {
            return initialized;
        }

        // A null context leaves both flags unchanged, so a later call with a real context can
        // still start setup.
        if(context == null) {
            initialized = false;
            return initialized;
        }
        initializing = true;

        // subscribeOn moves the asset copy, auth and initTts off the caller's thread; observeOn
        // delivers the outcome on the main thread, where the flags are written.
        rx.Observable.create((rx.Observable.OnSubscribe<Boolean>) subscriber -> {
            contextRef = new WeakReference<Context>(context);

            if(offlineMode) {
                ttsMode = TtsMode.MIX;
                prepareOfflineResources();
            }
            else {
                ttsMode = TtsMode.ONLINE;
            }

            // 1. 获取实例
            synthesizer = SpeechSynthesizer.getInstance();

            synthesizer.setContext(context);

            // 2. 设置listener
            synthesizer.setSpeechSynthesizerListener(MessagePopup.this);

            // 3. 设置appId，appKey.secretKey
            int result = synthesizer.setAppId(AppConfig.getBaiDuAppId());

            // Errors from the credential setup are only logged, and setup continues; initTts's
            // result decides readiness.
            logSynthesisError(result, "setAppId");
            result = synthesizer.setApiKey(AppConfig.getBaiDuApiKey(), AppConfig.getBaiDuSecretKey());
            logSynthesisError(result, "setApiKey");

            if (offlineMode) {
                // 4. 设置离线模型文件
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
                Log.d(tag, "离线资源路径：" + textModelPath + ":" + speechModelPath);
                // 呼叫离线引擎鉴权接口
                AuthInfo authInfo = synthesizer.auth(ttsMode);
                // A failed offline auth is only logged; initTts still runs in the selected mode.
                if (authInfo.isOfflineSuccess()) {
                    Log.d(tag, "离线验证通过，离线正式授权文件存在。");
                } else {
                    String errorMsg = authInfo.getTtsError().getDetailMessage();
                    Log.e(tag, "离线鉴权失败 =" + errorMsg);
                }
            }

            // 5. 设置合成参数
            configureParams();

            // 6. 初始化
            result = synthesizer.initTts(ttsMode);
            // A non-zero code emits false, so initialized stays false while onCompleted clears
            // initializing, which lets the next isReady try again.
            if (result != 0) {
                Log.e(tag, "【error】百度语音合成 初始化失败 + errorCode：" + result);
                subscriber.onNext(false);
            }
            else {
                Log.d(tag, "百度语音合成初始成功。");
                subscriber.onNext(true);
            }

            subscriber.onCompleted();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        initialized = value;
                    }

                    @Override
                    public void onCompleted() {
                        initializing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        initializing = false;
                        initialized = false;
                        Log.i(tag, "onGetScheduleMsgError: " + e.getMessage());
                    }
                });

        // Returns the state at the moment of the call, not the result of the setup just started.
        // Called from the main thread this is false, because the result reaches the main thread
        // only after this method returns.
        return initialized;
    }

    public void speak(String content) {
        speak(content, 0);
    }

    public void speak(String content, int fallbackResId) {
        // The fallback is stored before anything else so that a later onError from the SDK plays
        // the sound the most recent caller chose.
        this.fallbackResId = fallbackResId;
        if(!isReady()) {
            playFallbackSound(fallbackResId);
            return;
        }

        // Null or empty text plays the fallback sound instead of calling the engine.
        if(TextUtils.isEmpty(content)) {
            playFallbackSound(fallbackResId);
            return;
        }

        int result = synthesizer.speak(content);

        // A non-zero return is only logged; no fallback sound plays on this path.
        logSynthesisError(result, "speak");
    }

    /**
     * init, show, prompt and showWithType forward unchanged to initialize or speak.
     */
    public boolean init(Context context) {
        return initialize(context);
    }

    public void show(String content) {
        speak(content);
    }

    public void show(String content, int fallbackResId) {
        speak(content, fallbackResId);
    }

    public void prompt(String content, int fallbackResId) {
        speak(content, fallbackResId);
    }

    public void showWithType(String content, int fallbackResId) {
        speak(content, fallbackResId);
    }

    private void playFallbackSound(int resId) {
        // Zero means no fallback; the one-argument speak passes 0.
        if(resId != 0) {
            ScanFeedbackPlayer.getInstance().play(resId);
        }
    }


    private void logSynthesisError(int result, String method) {
        if (result != 0) {
            Log.e(tag,"百度语音合成error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    /**
     * The success message is logged only when FileUtil returns without throwing.
     */
    private void copyAsset(AssetManager assetManager, String assetFileName, String filePath) throws IOException {
        FileUtil.copyFromAssets(assetManager, assetFileName, filePath, false);
        Log.i(tag, "文件复制成功：" + filePath);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    /**
     * 合成错误回调，出错时播放备用提示音
     *
     * @param utteranceId
     * @param speechError 里面包含错误码和错误描述
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        Log.e(tag, "百度语音合成错误发生：" + speechError.description + "，错误编码：" + speechError.code
                + "，序列号:" + utteranceId);
        // The fallback comes from the stored field, so it is the one given to the latest speak
        // call.
        playFallbackSound(fallbackResId);
    }
}

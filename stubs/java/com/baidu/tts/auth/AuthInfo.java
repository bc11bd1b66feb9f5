// Stand-in for Baidu TTS (speech engine, not served by any registry): offline licence check result.
package com.baidu.tts.auth;

public class AuthInfo {
    public boolean isOfflineSuccess() {
        return true;
    }

    public TtsError getTtsError() {
        return new TtsError();
    }

    public static class TtsError {
        public String getDetailMessage() {
            return "";
        }
    }
}

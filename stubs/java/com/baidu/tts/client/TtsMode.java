// Stand-in for Baidu TTS (speech engine, not served by any registry): engine modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}

// Stand-in for Baidu TTS (speech engine, not served by any registry): an engine error.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}

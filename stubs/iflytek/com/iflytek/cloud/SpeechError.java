// Stand-in for iFlytek's SpeechError: the error a speech session reports, with its message.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String message) {
        super(message);
    }
}

// Stand-in for the Amazon WhisperPlay SDK's fatal error (served by no registry).
package com.amazon.whisperplay;

public class WPFatalException extends Exception {
    public WPFatalException(String message) {
        super(message);
    }
}

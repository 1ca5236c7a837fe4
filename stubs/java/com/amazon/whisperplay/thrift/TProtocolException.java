// Stand-in for the Amazon WhisperPlay SDK's protocol exception (not served by any registry).
package com.amazon.whisperplay.thrift;

public class TProtocolException extends TException {
    public TProtocolException(String message) {
        super(message);
    }
}

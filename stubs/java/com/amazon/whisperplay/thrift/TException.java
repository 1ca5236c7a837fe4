// Stand-in for the Amazon WhisperPlay SDK's Thrift exception (not served by any registry); it is
// libthrift's own exception type under the SDK's name.
package com.amazon.whisperplay.thrift;

public class TException extends org.apache.thrift.TException {
    public TException() {
    }

    public TException(String message) {
        super(message);
    }
}

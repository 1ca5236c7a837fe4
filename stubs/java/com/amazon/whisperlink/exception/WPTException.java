// Stand-in for the Amazon WhisperLink SDK's connection failure (served by no registry): a transport
// failure with the SDK's reason code.
package com.amazon.whisperlink.exception;

import org.apache.thrift.transport.TTransportException;

public class WPTException extends TTransportException {
    /** The remote endpoint could not be reached. */
    public static final int REMOTE_SERVICE_UNREACHABLE = 1006;

    public WPTException(int type, String message) {
        super(type, message);
    }
}

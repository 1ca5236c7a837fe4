/*
 * Calls stop on the adaptor's static field b, then sets that field to null.
 */
package app.proxy;

import com.amazon.whisperplay.fling.media.receiver.impl.WhisperplayReceiverAdaptor;

public final class CallbackStopper implements Runnable {
    @Override
    public final void run() {
        WhisperplayReceiverAdaptor.b.stop();
        WhisperplayReceiverAdaptor.b = null;
    }
}

/*
 * Calls start on the adaptor's static field b, logging any exception under the WPReceiverAdaptor
 * tag instead of letting it escape run.
 */
package app.proxy;

import android.util.Log;

import com.amazon.whisperplay.fling.media.receiver.impl.WhisperplayReceiverAdaptor;

public final class CallbackStarter implements Runnable {
    @Override
    public final void run() {
        try {
            Log.d("WPReceiverAdaptor", "Starting callback handlers");
            WhisperplayReceiverAdaptor.b.start();
        } catch (Exception e) {
            Log.e("WPReceiverAdaptor", "Exception: ", e);
        }

    }
}

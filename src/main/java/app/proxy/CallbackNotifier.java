/*
 * Delivers one status notification to one remote callback on an executor thread. Under the
 * service's lock it checks that the callback is still registered, opens a Connection from the
 * callback and client factory, and hands the connected client to the ConnectCompleteHandler.
 * Success resets the callback's failure count in callbackCounts. Repeated connect failures of
 * selected types raise the count until the callback is unregistered.
 */
package app.proxy;

import android.util.Log;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;

public final class CallbackNotifier implements Runnable {

    public final ProxyPlayerService service;
    public final Class callbackClass;
    public final DeviceCallback callback;
    public final TServiceClientFactory clientFactory;
    public final Connection.ConnectCompleteHandler connectHandler;

    public CallbackNotifier(ProxyPlayerService applet,
                     Class callbackClass,
                     DeviceCallback callback,
                     TServiceClientFactory clientFactory,
                     Connection.ConnectCompleteHandler connectHandler) {
        this.service = applet;
        this.callbackClass = callbackClass;
        this.callback = callback;
        this.clientFactory = clientFactory;
        this.connectHandler = connectHandler;
    }

    @Override
    public final void run() {
        // Holding lock for the whole attempt keeps the registry check, delivery and count update
        // consistent with addStatusCallback and removeStatusCallback. Because every notifier uses
        // the same lock, deliveries to different callbacks also run one at a time.
        synchronized (service.lock) {
            // Delivery is skipped whenever the callback has left the registry.
            if (!ProxyPlayerService.getDeviceCallbackRegistry(service).hasDeviceCallback(callbackClass, callback)) {
                return;
            }
            Connection connection = new Connection(callback, clientFactory);
            try {
                Object client = connection.connect();
                connectHandler.connectSuccess(client);
                // Any successful delivery resets the failure count to 0.
                service.callbackCounts.put(callback, 0);
            } catch (WPTException e) {
                Log.e("ProxyPlayerService", "Exception, when attempting to connect to callback:"
                        + WhisperLinkUtil.getFormattedDeviceCallback(callback)
                        + ", reason=" + e.getType() + ", message=" + e.getMessage());
                // Only these three error types are counted; other WPTException types are just
                // logged. Example: after ten counted failures the count is 10 and the callback
                // stays; the eleventh makes it 11 > 10, so the callback is unregistered and its
                // count dropped.
                if ((e.getType() == 1006) || (e.getType() == 1003) ||
                        (e.getType() == 1)) {
                    service.callbackCounts.put(callback, (Integer)service.callbackCounts.get(callback) + 1);
                    if ((Integer)service.callbackCounts.get(callback) > 10) {
                        Log.e("ProxyPlayerService", "Remove callback from deviceCallbackRegistry.");
                        ProxyPlayerService.getDeviceCallbackRegistryAlt(service).removeDeviceCallback(callbackClass, callback);
                        service.callbackCounts.remove(callback);
                    }
                }
            } catch (TTransportException e) {
                // Transport failures are logged but never counted, so they alone never remove a
                // callback.
                Log.e("ProxyPlayerService", "Exception, when attempting to connect to callback:"
                        + WhisperLinkUtil.getFormattedDeviceCallback(callback)
                        + ", reason=" + e.getType() + ", message=" + e.getMessage());
            } catch (Exception e) {
                Log.e("ProxyPlayerService", "Failed to notify listener", e);
            } finally {
                // Reached on every path that created the connection, including failed connects and
                // handler exceptions.
                connection.close();
            }
        }
    }

}

/*
 * Forwards a key and its optional callback to the controller of the assigned device session; when
 * the session or its connection is null, nothing is sent and the callback is never called.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import androidx.annotation.Nullable;

import tv.belsario.device.controller.RemoteKey;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.ICommandCallback;

public class KeycodeSender {
    
    public DeviceInstance session;

    public void sendKey(RemoteKey key, @Nullable ICommandCallback<Boolean> callback) {
        if (session != null) {
            DeviceController connection = session.connection;
            if (connection != null) {
                connection.sendKey(key, callback);
            }
        }
    }
}

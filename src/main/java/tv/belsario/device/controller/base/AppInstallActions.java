/*
 * Declares a controller's app-store and install steps, each reporting a Boolean result through a
 * callback, plus active and ready checks.
 */
package tv.belsario.device.controller.base;

import tv.belsario.utils.ICommandCallback;

public interface AppInstallActions {
    boolean isActive();
    boolean isReady();
    void launchAppStore(ICommandCallback<Boolean> callback);
    void confirmAppInstall(ICommandCallback<Boolean> callback);
    void cancelAppInstall(ICommandCallback<Boolean> callback);
    void pollAppInstalled(final ICommandCallback<Boolean> callback);
}

package tv.belsario.install.polling;

import tv.belsario.utils.ICommandCallback;

/**
 * What AppInstallPoller asks of a controller on each poll: the id of the app it waits for and
 * whether that app is installed yet.
 */
public interface AppCommandListener {
    String getAppId();

    /**
     * Answers through the callback, possibly later, with true once the app is installed.
     */
    void checkAppInstalled(ICommandCallback<Boolean> callback);
}

package tv.belsario.smartcast.command;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.discovery.instance.SsdpInstance;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

/**
 * Extend the Command abstract class and add SmartCast properties
 */
public class SmartCastCommand<T> extends Command<T> {

    // The belsario config
    protected ScreenDeviceConfig config;

    // The ssdp instance
    protected SsdpInstance device;

    // The port used in the base url
    protected String port;

    /**
     * Public for tests so the url can be overridden; the subclasses always read it through
     * getBaseUrl.
     */
    @VisibleForTesting
    public String baseUrl;
    public String getBaseUrl() {
        return baseUrl;
    }

    public SmartCastCommand(ScreenDeviceConfig config, SsdpInstance device, String port) {
        this.config = config;
        this.device = device;
        this.port = port;

        // The url is fixed at construction, so changing config, device or port later does not
        // update it.
        buildBaseUrl();
    }

    @Override
    public void action(ICommandCallback<T> callback){

    }

    /**
     * Generate the base url
     */
    public void buildBaseUrl() {
        // An empty url marks invalid arguments; action methods check isArgumentsInvalid again
        // before they use it.
        if (isArgumentsInvalid()) {
            baseUrl = "";
        } else {
            baseUrl = "https://" + device.getIpBase() + ":" + port;
        }
    }

    /**
     * Check if there are required params
     * @return true if any required params are missing, otherwise false
     */
    public boolean isArgumentsInvalid() {

        // Every command needs both the app store id and the package name, including the pairing
        // commands that never send them.
        if ((config == null) ||
                TextUtils.isEmpty(config.mAppStoreId) ||
                TextUtils.isEmpty(config.mPackageName)) {
            return true;
        }

        if (device == null) {
            return true;
        }

        if (port == null) {
            return true;
        }

        return false;
    }
}

/*
 * Holds the readable name and model of a connected screen, copied once from a DeviceInstance and
 * exposed through getters.
 */
package tv.belsario.api.session;

import java.util.Locale;

import tv.belsario.device.filter.DeviceInstance;

/**
 * Class containing information about the connected screen
 */
public class ScreenInfo {

    private String friendlyName;
    private String model;

    public ScreenInfo() {
        throw new RuntimeException("Must initialize ScreenInfo with DeviceInstance");
    }

    public ScreenInfo(DeviceInstance deviceInstance) {
        this.friendlyName = deviceInstance.friendlyName;
        this.model = deviceInstance.modelName;
    }

    /**
     * @return Non-unique, easily readable screen name
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * @return Screen model
     */
    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        // Each label is left-aligned and padded to 20 characters, giving two aligned lines; a null
        // name or model prints as null.
        return String.format(Locale.US, "%-20s: %s\n" +
                "%-20s: %s",
                "Friendly name", friendlyName,
                "Model", model);
    }
}

package tv.belsario.api.session;

import java.util.Locale;

import tv.belsario.api.ScreenType;
import tv.belsario.device.filter.DeviceInstance;

/**
 * Class containing information about the connected screen
 */
public class BelsarioScreen {

    private ScreenInfo screenInfo;
    private ScreenType screenType;

    /**
     * Always throws, so a screen is always built from a DeviceInstance.
     */
    public BelsarioScreen() {
        throw new RuntimeException("Must initialize BelsarioScreen with a DeviceInstance");
    }

    public BelsarioScreen(DeviceInstance deviceInstance) {
        // The screen type is taken from the device type when the object is made and is not
        // refreshed later.
        this.screenType = deviceInstance.getType().getScreenType();
        this.screenInfo = new ScreenInfo(deviceInstance);
    }

    /**
     * @return Information about the connected {@link ScreenInfo}
     */
    public ScreenInfo getScreenInfo() {
        return this.screenInfo;
    }

    /**
     * @return {@link ScreenType} of the connected screen
     */
    public ScreenType getScreenType() {
        return this.screenType;
    }

    @Override
    public String toString() {
        // Gives the screen info block, a newline, then the screen type.
        return String.format(Locale.US, "%s%s%s",
                getScreenInfo().toString(), "\n",
                getScreenType().toString());
    }
}

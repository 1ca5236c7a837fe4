package tv.belsario.homeos.discovery;

import java.util.List;

/**
 * Told the list of screens each time it changes (and once on being added).
 */
public interface HomeDiscoveryListener {

    /**
     * Gets the whole list each time, so replace any kept copy with it.
     */
    void onDeviceListUpdate(List<HomeDevice> devices);
}

package tv.belsario.homeos.discovery;

import java.util.List;

/**
 * The screens the SDK knows, for a home OS, with listeners told when the list changes.
 */
public interface HomeDiscovery {

    /**
     * The screens known now; listeners are told of later changes to this list.
     */
    List<HomeDevice> getDevices();

    void addHomeDiscoveryListener(HomeDiscoveryListener listener);

    void removeHomeDiscoveryListener(HomeDiscoveryListener listener);
}

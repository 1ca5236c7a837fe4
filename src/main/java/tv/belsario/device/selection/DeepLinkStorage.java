package tv.belsario.device.selection;

/**
 * What the device selection keeps for a deep link: whether it finished with no devices found yet
 * in the first moments on Wi-Fi (a cold start), so discovery was cut short.
 */
public class DeepLinkStorage {

    /**
     * One instance per process. coldStartFlag starts false and is a public field, and nothing in
     * this class sets it.
     */
    private static final DeepLinkStorage instance = new DeepLinkStorage();

    public boolean coldStartFlag = false;

    public static DeepLinkStorage getInstance() {
        return instance;
    }
}

/*
 * Base for scanners: subclasses implement start, stop and onIdle, and may override the empty
 * onCreate, onPause and onResume hooks. The scan state is static, so one setState call changes the
 * mode every scanner reads, such as GCastScanner's choice of active or passive scanning on its
 * next start.
 */
package tv.belsario.discovery.session;

/**
 * Base class for the generic behavior of a scanner
 */
public abstract class DeviceScanner {
    private static final String TAG = "tv.belsario.d.b.b.a";

    public enum ScanState {ACTIVE, PASSIVE, STOPPED}

    /**
     * Starts as STOPPED until setState is called.
     */
    public static ScanState state = ScanState.STOPPED;

    private ScannerType type;

    public void onCreate() {
    }

    public static void setState(ScanState state) {
        DeviceScanner.state = state;
    }

    public DeviceScanner(ScannerType type) {
        this.type = type;
    }

    public static boolean isActive() {
        return state == ScanState.ACTIVE;
    }

    public static boolean isPassive() {
        return state == ScanState.PASSIVE;
    }

    public static String getStateName() {
        switch(state) {
            case ACTIVE:
                return "ACTIVE";
            case PASSIVE:
                return "PASSIVE";
            case STOPPED:
                return "STOPPED";
            default:
                return "UNKNOWN";
        }
    }

    public abstract void start();

    public void onPause() {}

    public void onResume() {}

    public abstract void stop();

    public abstract void onIdle();
}

/*
 * Maps each kind of screen to the controller class that launches its receiver app and the
 * connection strategy around it, and derives from the controller class whether the type can
 * connect and what status it starts with. Types with no controller class (b, t, u, v, w) are not
 * connectable, while the TEST types, also without one, are made connectable by their "test" id
 * prefix. Several constants share a controller: d and s use GoogleCastLauncher, q and r
 * VizioCastAppController, k and m SyncWaitLauncher, and only k and m use the sync-then-launch
 * strategy. The named aliases below point at existing constants and add none.
 */
package tv.belsario.device.controller.base;

import tv.belsario.app.control.DialAppController;
import tv.belsario.app.control.DialController;
import tv.belsario.app.control.DialLaunchHandler;
import tv.belsario.app.control.DialLauncher;
import tv.belsario.app.control.DialUdapLauncher;
import tv.belsario.app.control.FireTvController;
import tv.belsario.app.control.GoogleCastLauncher;
import tv.belsario.app.control.RokuAppController;
import tv.belsario.app.control.SamsungMsfAppController;
import tv.belsario.app.control.SamsungMsfPubnubController;
import tv.belsario.app.control.SyncWaitLauncher;
import tv.belsario.app.control.VizioCastAppController;
import tv.belsario.app.control.XboxOneAppController;
import tv.belsario.device.controller.screen.lg.LgWebOsAppStoreController;
import tv.belsario.device.controller.screen.lg.LgWebOsController;
import tv.belsario.device.extension.DeviceClientExtension;
import tv.belsario.device.extension.connection.LaunchSyncConnectionExtension;
import tv.belsario.device.extension.connection.SyncLaunchConnectionExtension;

/**
 * How a kind of screen is driven: the controller class that launches the receiver app on it, the
 * connection strategy around it (launch then sync, or sync then launch), the hello timeout of its
 * sync channel, and its starting state. The one-letter types are the controller table's
 * (ControllerTypeMapper); b is "unsupported".
 */
public enum ControllerType {
    a("firetv", FireTvController.class, LaunchSyncConnectionExtension.class),
    b("unsupported", null, null),
    c("dial_launch_handler", DialLaunchHandler.class, LaunchSyncConnectionExtension.class),
    d("googlecast", GoogleCastLauncher.class, LaunchSyncConnectionExtension.class),
    e("dial_udap", DialUdapLauncher.class, LaunchSyncConnectionExtension.class),
    f("lg_webos", LgWebOsController.class, LaunchSyncConnectionExtension.class),
    g("lg_webos_shows", LgWebOsAppStoreController.class, LaunchSyncConnectionExtension.class),
    h("roku", RokuAppController.class, LaunchSyncConnectionExtension.class),
    i("samsung_msf_pubnub", SamsungMsfPubnubController.class, LaunchSyncConnectionExtension.class),
    j("samsung_msf", SamsungMsfAppController.class, LaunchSyncConnectionExtension.class),
    k("sony_scalar", SyncWaitLauncher.class, SyncLaunchConnectionExtension.class),
    l("dial", DialAppController.class, LaunchSyncConnectionExtension.class),
    m("sync_wait", SyncWaitLauncher.class, SyncLaunchConnectionExtension.class),
    n("dial_controller", DialController.class, LaunchSyncConnectionExtension.class),
    o("xbox_one", XboxOneAppController.class, LaunchSyncConnectionExtension.class),
    p("dial_full_app", DialLauncher.class, LaunchSyncConnectionExtension.class),
    q("vizio", VizioCastAppController.class, LaunchSyncConnectionExtension.class),
    r("vizio_cast", VizioCastAppController.class, LaunchSyncConnectionExtension.class),
    s("sonic_networking", GoogleCastLauncher.class, LaunchSyncConnectionExtension.class),
    t("wifi", null, null),
    u("wan", null, null),
    v("custom", null, null),
    w("phone", null, null),
    TEST("test", null, null),
    /**
     * The only constant built with paired set to false; all others take the three-argument
     * constructor, which passes true.
     */
    TEST_PAIRING("test_pairing", null, null, false),
    TEST_NOT_READY("test_not_ready", null, null),
    TEST_NO_SYNC("test_no_sync", null, null);

    /**
     * Plain references to existing constants, so values() and valueOf don't list these names, and
     * GOOGLE_CAST == CHROMECAST == d holds.
     */
    public static final ControllerType GOOGLE_CAST = d;
    public static final ControllerType CHROMECAST = d;
    public static final ControllerType XBOX_ONE = o;
    public static final ControllerType FIRE_TV = a;
    public static final ControllerType ROKU = h;
    public static final ControllerType SAMSUNG_TIZEN = j;
    public static final ControllerType LG_WEBOS = f;

    /** Hello timeout of the sync channel, ms. */
    private static final long HELLO_TIMEOUT_MS = 15000;

    public final String id;
    public final Class<? extends DeviceController> controllerClass;
    public final Class<? extends DeviceClientExtension> connectionStrategyClass;
    /**
     * Every constant gets the same 15000 ms here; no constructor argument changes it.
     */
    public final long helloType = HELLO_TIMEOUT_MS;
    public final boolean connectable;
    public final boolean paired;
    /** What getStatus gives where the controller doesn't override it: the PIN screen's code length. */
    public final int status;
    /**
     * Like the next three fields, fixed for every constant: ready and syncEnabled true, connected
     * and active false.
     */
    public final boolean ready = true;
    public final boolean connected = false;
    public final boolean active = false;
    public final boolean syncEnabled = true;

    ControllerType(String id, Class<? extends DeviceController> controllerClass,
                   Class<? extends DeviceClientExtension> connectionStrategyClass) {
        this(id, controllerClass, connectionStrategyClass, true);
    }

    ControllerType(String id, Class<? extends DeviceController> controllerClass,
                   Class<? extends DeviceClientExtension> connectionStrategyClass, boolean paired) {
        this.id = id;
        this.controllerClass = controllerClass;
        this.connectionStrategyClass = connectionStrategyClass;
        // A missing controller class makes the type not connectable unless its id starts with
        // "test": t ("wifi") gives false, TEST_NOT_READY ("test_not_ready") gives true.
        this.connectable = controllerClass != null || id.startsWith("test");
        this.paired = paired;
        // NetCast's UDAP pairing key has 6 digits, a Sony Scalar PIN 4; the other types' pairing
        // controllers give their own length, or pair without a code.
        this.status = controllerClass == DialUdapLauncher.class ? 6 : controllerClass == SyncWaitLauncher.class ? 4 : DeviceController.STATE_IDLE;
    }
}

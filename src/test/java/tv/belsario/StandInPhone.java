package tv.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elnefen.android.tv.BelsarioSmartPlayAdapter;

import org.robolectric.RuntimeEnvironment;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.URLMode;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.controller.factory.ControllerTypeMapper;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The phone the casting tests and the start command run on: its Wi-Fi network, the casting SDK started on it, and waiting on the SDK. */
public final class StandInPhone {
    private StandInPhone() {
    }

    /**
     * The phone is on a Wi-Fi network, as Robolectric's connectivity and Wi-Fi services report; the
     * network callbacks already registered (an app that started first) hear of it.
     */
    public static void onWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities go on the active network, the same network the callbacks are told of
        // below.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setBSSID("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Network network = connectivity.getActiveNetwork();
        // Only callbacks registered before this call hear of the network. Each gets onAvailable
        // first, then the capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** Waits up to 30 s for the condition; the UI thread's clock moves with the real one, so that its delayed tasks run. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 3000 rounds of 10 ms make 30 s at most. The condition is tested before each sleep, so
        // one that is already true returns at once.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Moves the main looper's clock by the 10 ms slept, so posted delayed tasks come due.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // Tested once more after the loop, so a condition met in the last round passes. Otherwise
        // the failure names what was awaited.
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs the call and waits for its callback: the result, or the error. */
    public static Object answer(Consumer<ICommandCallback<Boolean>> call) throws InterruptedException {
        // A success with a null result leaves the reference null and looks unanswered, so the
        // await fails after 30 s.
        AtomicReference<Object> answer = called(call);
        await("answered", () -> answer.get() != null);
        return answer.get();
    }

    /** Runs the call; what its callback is given, the result or the error, once it answers. */
    private static <T> AtomicReference<Object> called(Consumer<ICommandCallback<T>> call) {
        // An AtomicReference, so a value set by a callback on another thread is seen by the
        // waiting thread.
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new ICommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onFailure(BelsarioError error) {
                answer.set(error);
            }
        });
        return answer;
    }

    /** The phone on Wi-Fi, and the casting SDK started on it as the app starts it (BelsarioContext.init with the app id and adapter). */
    public static BelsarioContext startCasting(String appId, ISmartPlayAdapter adapter) {
        // The phone is on Wi-Fi before init, so the SDK sees a network from its start.
        onWifi("StandInNet");
        BelsarioContext context = BelsarioContext.getInstance();
        context.init(RuntimeEnvironment.getApplication(), appId, adapter);
        return context;
    }

    /** The same with the app's own id and adapter. */
    public static BelsarioContext startCasting() {
        Application app = RuntimeEnvironment.getApplication();
        return startCasting(app.getString(com.elnefen.android.tv.R.string.belsario_app_id), new BelsarioSmartPlayAdapter());
    }

    /** Waits for the SDK to be active and to have found a device; the first it found. */
    public static DeviceInstance found(String what) throws InterruptedException {
        return found(what, device -> true);
    }

    /** Waits for the SDK to be active and to have found a device that {@code which} takes; the first of them. */
    public static DeviceInstance found(String what, Predicate<DeviceInstance> which) throws InterruptedException {
        // Devices are looked at only once the SDK is active.
        await("SDK active", BelsarioContext.getInstance()::isActive);
        await(what, () -> DeviceCache.getInstance().getDeviceList().stream().anyMatch(which));
        // The await above asserted a match, so findFirst has one to give.
        return DeviceCache.getInstance().getDeviceList().stream().filter(which).findFirst().get();
    }

    /** Checks the device's name, and that the SDK drives it with a controller of the class that its type's config gives. */
    public static void assertDriven(DeviceInstance tv, String name, Class<?> controller) {
        assertEquals(name, tv.friendlyName);
        assertNotNull("no controller for " + name, tv.connection);
        assertEquals(controller, ControllerTypeMapper.typeForConfig(tv, tv.getType().getConfig()).controllerClass);
    }

    /** The user picks the device, so that the SDK launches the receiver on it; waits for the session to connect. */
    public static BelsarioSessionManager pick(DeviceInstance tv) throws InterruptedException {
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        // The device is selected before it is launched, the order a user's pick takes.
        DeviceStateManagerProvider.getInstance().selectDevice(tv);
        DeviceStateManagerProvider.getInstance().launchDevice(tv);
        await("session connected", sessions::isConnected);
        return sessions;
    }

    /** The SDK's config fetched for the app id, the UI thread's queue run until it answers (5 s at most): the SDK mode, the error, or null. */
    public static Object fetchConfig(String appId) throws InterruptedException {
        ConfigManager manager = ConfigManager.getInstance();
        manager.initWithoutFetch(RuntimeEnvironment.getApplication(), appId, false, false, URLMode.PRODUCTION);
        AtomicReference<Object> result = called(manager::fetchConfigInfo);
        // 500 rounds of 10 ms make 5 s at most. There is no assertion, so a timeout returns null.
        // idleMainLooper here runs the tasks already queued without moving the clock.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }
}

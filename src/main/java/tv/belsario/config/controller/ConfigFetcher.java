/*
 * Builds the config service's request URLs and runs one fetch command per resource: the SDK
 * config, the external IPv4 and IPv6 addresses, and an applet config. Each URL is the base URL
 * from baseUrl() plus a path, with the stored app ID and the device type as query parameters, so
 * urlMode or the system property must be set before a fetch. The config and the addresses are
 * written to ConfigDB before the caller hears of success, while the applet config is only parsed
 * and handed back.
 */
package tv.belsario.config.controller;

import android.net.Uri;

import org.json.JSONException;

import tv.belsario.config.api.URLMode;
import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.applet.AppletResponseParser;
import tv.belsario.config.controller.commands.FetchConfigCommand;
import tv.belsario.config.controller.commands.FetchExternalIPAddressCommand;
import tv.belsario.config.controller.commands.FetchIPv6AddressCommand;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Fetches the SDK's config from the config service and stores it in {@link ConfigDB}; also the
 * phone's external IPv4 and IPv6 addresses and an applet's config, from the same service.
 * The service is chosen by {@link #urlMode}; the system property "belsario.config.url" replaces
 * its base URL (for a local config service).
 */
public class ConfigFetcher {

    private static final String LOG_TAG = "ConfigFetcher";

    public static final String URL_PROPERTY = "belsario.config.url";
    private static final String PRODUCTION_URL = "https://config.example/v1";
    private static final String STAGING_URL = "https://staging-config.example/v1";
    private static final String DEMO_CONFIG = "{\"externalIpAddress\":\"\",\"data\":{\"kind\":\"demo\",\"updated\":\"\","
            + "\"items\":[{\"metricsParams\":{},\"channelKeys\":{\"pubKey\":\"demo\",\"subKey\":\"demo\"},\"features\":{}}]}}";

    /**
     * Read again each time a URL is built, so a change applies to the next fetch; any mode other
     * than STAGING selects the production URL.
     */
    public static URLMode urlMode = URLMode.PRODUCTION;

    static String baseUrl() {
        // A non-empty property wins over urlMode; an empty value counts as unset and falls through
        // to the mode choice.
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return urlMode == URLMode.STAGING ? STAGING_URL : PRODUCTION_URL;
    }

    private static String url(String path) {
        // Read from ConfigDB on every call, so an app ID stored later is picked up; with none
        // stored the parameter is sent empty, e.g. "/config" becomes
        // ".../config?appId=&deviceType=" followed by the device type.
        String appId = new ConfigDB().getAppId();
        return Uri.parse(baseUrl() + path).buildUpon()
                .appendQueryParameter("appId", appId == null ? "" : appId)
                .appendQueryParameter("deviceType", IDUtils.getMyDeviceType())
                .build().toString();
    }

    /** Fetches and parses the config; success once it is stored. */
    public static void fetch(final ICommandCallback<Boolean> callback) {
        // Only the config request calls setRetries(3); the address and applet requests keep the
        // command's own default.
        new FetchConfigCommand(url("/config")).setRetries(3).execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // JSON errors and runtime errors alike become CONFIG_PARSE_ERROR, and
                    // String.valueOf turns a null message into "null"; the return keeps a failed
                    // parse from also reporting success.
                    new ConfigResponseParser().parse(response);
                } catch (JSONException | RuntimeException e) {
                    Logger.e(LOG_TAG, "Config response rejected: " + e.getMessage());
                    callback.onFailure(BelsarioError.newError("CONFIG_PARSE_ERROR", String.valueOf(e.getMessage())));
                    return;
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /** Stores the demo config, without a network call. */
    public static void fetch() {
        try {
            // The same parser as a real fetch, fed the built-in demo config; a JSON error is only
            // logged, and no caller is told.
            new ConfigResponseParser().parse(DEMO_CONFIG);
        } catch (JSONException e) {
            Logger.wtf();
        }
    }

    public static void fetchExternalIPV4Address(final ICommandCallback<Boolean> callback) {
        new FetchExternalIPAddressCommand(url("/ip")).execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String address) {
                // Stored before the caller's callback runs, so the caller can read the address
                // from ConfigDB at once; the callback itself gets only true.
                new ConfigDB().setExternalIPV4Address(address);
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    public static void fetchIPv6Address(final ICommandCallback<String> callback) {
        new FetchIPv6AddressCommand(url("/ipv6")).execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String address) {
                new ConfigDB().setIPv6Address(address);
                // Unlike the IPv4 fetch, the address itself is passed back, after it is stored.
                callback.onSuccess(address);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    public static void fetchAppletConfig(final ICommandCallback<AppletConfig> callback) {
        new FetchConfigCommand(url("/applet")).execute(new ICommandCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The parsed applet config goes straight to the caller; nothing is written to
                // ConfigDB.
                callback.onSuccess(new AppletResponseParser().parse(response));
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }
}

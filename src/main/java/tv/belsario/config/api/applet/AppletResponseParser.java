/*
 * Turns a JSON applet configuration string into an AppletConfig by reading four optional sections:
 * UI info, ad info, DRM info and an ordered list of extensions. The public parse builds a
 * JSONObject and hands it to the private parse, which passes each section to its own helper. Every
 * helper writes into one AppletConfig owned by the parser, and each field is set only when its key
 * is present. Because that object is shared, calling parse twice on one parser returns the same
 * instance, with values from both inputs merged.
 */
package tv.belsario.config.api.applet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

public class AppletResponseParser {
    private static final String LOG_TAG = "AppletResponseParser";

    private static final String UI_INFO = "uiInfo";
    private static final String APPLET_NAME = "appletName";
    private static final String PRIMARY_COLOR = "primaryColor";
    private static final String SECONDARY_COLOR = "secondaryColor";
    private static final String TERTIARY_COLOR = "tertiaryColor";
    private static final String SPLASH_SCREEN_URL = "splashScreenURL";

    private static final String AD_INFO = "adInfo";
    private static final String AD_TAG_URL = "adTagURL";
    private static final String AD_TAG_URL_TYPE = "adTagURLType";
    private static final String AD_SYSTEM_TYPE = "adSystemType";
    private static final String PRE_ROLL_AD_COUNT = "prerollAdCount";
    private static final String MID_ROLL_AD_COUNT = "midrollAdCount";
    private static final String POST_ROLL_AD_COUNT = "postrollAdCount";

    private static final String DRM_INFO = "drmInfo";

    private static final String EXTENSIONS_INFO = "extensionsInfo";
    private static final String EXTENSIONS_ORDER = "extensionsOrder";
    private static final String EXTENSION_TYPE = "type";
    private static final String EXTENSION_ORDER = "order";
    private static final String EXTENSION_CONFIG = "config";
    private static final String EXTENSION_CONFIG_IMAGE_URL = "imageUrl";

    /**
     * Created once per parser and never replaced, so every parse call fills and returns this same
     * instance.
     */
    private final @NonNull AppletConfig appletConfig = new AppletConfig();

    @NonNull
    public AppletConfig parse(@NonNull String appletConfigData) {
        try {
            JSONObject responseJson = new JSONObject(appletConfigData);
            // The helpers only use opt methods, so a JSONException in practice comes from building
            // the JSONObject.
            parse(responseJson);
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "Error parsing applet config: " + e.getLocalizedMessage());
        }
        return appletConfig;
    }

    /**
     * Sections are optional: a missing or non-object section reaches its helper as null and is
     * skipped.
     */
    private void parse(@NonNull JSONObject response) {
        parseUiInfo(response.optJSONObject(UI_INFO));
        parseAdInfo(response.optJSONObject(AD_INFO));
        parseDRMInfo(response.optJSONObject(DRM_INFO));
        parseExtensionsInfo(response.optJSONObject(EXTENSIONS_INFO));
    }

    private void parseUiInfo(@Nullable JSONObject uiInfo) {
        if (uiInfo != null) {
            // Keys are checked with has before optString, so an absent key leaves the existing
            // AppletConfig value in place instead of overwriting it with an empty string.
            if (uiInfo.has(APPLET_NAME)) {
                appletConfig.setAppletName(uiInfo.optString(APPLET_NAME));
            }
            if (uiInfo.has(SPLASH_SCREEN_URL)) {
                appletConfig.setSplashScreenURL(uiInfo.optString(SPLASH_SCREEN_URL));
            }
            if (uiInfo.has(PRIMARY_COLOR)) {
                appletConfig.setPrimaryColor(uiInfo.optString(PRIMARY_COLOR));
            }
            if (uiInfo.has(SECONDARY_COLOR)) {
                appletConfig.setSecondaryColor(uiInfo.optString(SECONDARY_COLOR));
            }
            if (uiInfo.has(TERTIARY_COLOR)) {
                appletConfig.setTertiaryColor(uiInfo.optString(TERTIARY_COLOR));
            }
        }
    }

    private void parseAdInfo(@Nullable JSONObject adInfo) {
        if (adInfo != null) {
            if (adInfo.has(AD_TAG_URL)) {
                appletConfig.setAdTagURL(adInfo.optString(AD_TAG_URL));
            }
            if (adInfo.has(AD_TAG_URL_TYPE)) {
                appletConfig.setAdTagURLType(adInfo.optString(AD_TAG_URL_TYPE));
            }
            if (adInfo.has(AD_SYSTEM_TYPE)) {
                appletConfig.setAdSystemType(adInfo.optString(AD_SYSTEM_TYPE));
            }
            // optInt gives 0 when the value is present but not numeric, so a key like
            // "prerollAdCount": "x" sets the count to 0.
            if (adInfo.has(PRE_ROLL_AD_COUNT)) {
                appletConfig.setPreRollAdCount(adInfo.optInt(PRE_ROLL_AD_COUNT));
            }
            if (adInfo.has(MID_ROLL_AD_COUNT)) {
                appletConfig.setMidRollAdCount(adInfo.optInt(MID_ROLL_AD_COUNT));
            }
            if (adInfo.has(POST_ROLL_AD_COUNT)) {
                appletConfig.setPostRollAdCount(adInfo.optInt(POST_ROLL_AD_COUNT));
            }

        }
    }

    // DRM info is currently ignored.
    private void parseDRMInfo(@Nullable JSONObject drmInfo) {
    }

    private void parseExtensionsInfo(@Nullable JSONObject extensionsInfo) {
        if (extensionsInfo != null) {
            // Nothing is set unless extensionsOrder is a JSON array; an empty array sets a
            // zero-length extension array.
            JSONArray extensionsArray = extensionsInfo.optJSONArray(EXTENSIONS_ORDER);
            if (extensionsArray != null) {
                ArrayList<AppletExtension> appletExtensions = new ArrayList<>();
                for (int i = 0; i < extensionsArray.length(); i++) {
                    // A non-object entry gives null here and still yields a default
                    // AppletExtension, so the result keeps one element per array entry. For
                    // example, three entries whose second is a string give three extensions, the
                    // second with no fields set.
                    JSONObject extensionJson = extensionsArray.optJSONObject(i);
                    AppletExtension extension = parseExtension(extensionJson);
                    appletExtensions.add(extension);
                }
                // The extensions keep the JSON array's order; their order field is stored but not
                // used to sort them.
                appletConfig.setAppletExtensions(toArray(appletExtensions));
            }
        }
    }

    @NonNull
    private AppletExtension parseExtension(@Nullable JSONObject extensionJson) {
        AppletExtension result = new AppletExtension();
        if (extensionJson != null) {
            if (extensionJson.has(EXTENSION_TYPE)) {
                result.setType(extensionJson.optString(EXTENSION_TYPE));
            }

            if (extensionJson.has(EXTENSION_ORDER)) {
                result.setOrder(extensionJson.optInt(EXTENSION_ORDER));
            }

            // The config is set only when the value is a JSON object; a "config" key holding any
            // other type leaves the extension without one.
            if (extensionJson.has(EXTENSION_CONFIG)) {
                JSONObject configJson = extensionJson.optJSONObject(EXTENSION_CONFIG);
                if (configJson != null) {
                    AppletExtension.Config config = parseExtensionConfig(configJson);
                    result.setConfig(config);
                }
            }
        }
        return result;
    }

    @NonNull
    private AppletExtension.Config parseExtensionConfig(@NonNull JSONObject confgJson) {
        AppletExtension.Config result = new AppletExtension.Config();
        if (confgJson.has(EXTENSION_CONFIG_IMAGE_URL)) {
            result.setImageUrl(confgJson.optString(EXTENSION_CONFIG_IMAGE_URL));
        }
        return result;
    }

    private AppletExtension[] toArray(ArrayList<AppletExtension> arraylist) {
        // Starts as an empty array so that a failed conversion still returns a non-null result.
        AppletExtension[] result = {};

        try {
            // Passing an array sized to the list lets toArray fill it in place, keeping the list
            // order.
            result = arraylist.toArray(new AppletExtension[arraylist.size()]);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Error converting applet extensions: " + e.getLocalizedMessage());
        }

        return result;
    }
}

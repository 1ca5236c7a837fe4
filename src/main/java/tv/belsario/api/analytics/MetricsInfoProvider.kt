/*
 * Gathers a snapshot of workflow, device, network, location, screen-device and video state into a
 * MetricsProperties bag for analytics. The only public method, getCoreMetricsProperties, replaces
 * the shared properties field with a new instance and then runs each private add step in a fixed
 * order. Every step writes keys into that same field, and the filled object is returned. Inputs
 * come from singletons such as the workflow manager, Environment, ConfigManager, DeviceCache,
 * DeviceStateManagerProvider and VideoStateManager, not from parameters. Most missing values are
 * written as the string "UNKNOWN" rather than left out.
 */
package tv.belsario.api.analytics

import android.os.Build
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tv.belsario.api.SmartPlayCardVisibility
import tv.belsario.api.SmartPlayOptions
import tv.belsario.api.BelsarioContext
import tv.belsario.net.ssl.ViewUtil
import tv.belsario.config.api.ConfigDBException
import tv.belsario.config.api.ConfigManager
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.d.cache.video.VideoStateManager
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.device.filter.DeviceType
import tv.belsario.devicecache.DeviceCache
import tv.belsario.environment.Environment
import tv.belsario.fetch.AppVideo
import tv.belsario.metrics.GeoLocationProvider
import tv.belsario.metrics.MetricsProperties
import tv.belsario.ui.UiManager
import tv.belsario.utils.CarrierInfo
import tv.belsario.utils.JSONUtils
import tv.belsario.utils.Logger

class MetricsInfoProvider {

    private val logTag = "VZBSDK_MetricsInfoProvider"

    /**
     * getCoreMetricsProperties replaces this on every call. The add helpers only make sense inside
     * that call, because each writes into whatever instance this field holds at the time.
     */
    private var properties: MetricsProperties = MetricsProperties()

    /**
     * Records the entry point, screen type, OS and carrier lists, Wi-Fi and IP details, and one
     * text description per cached WAN or Wi-Fi device. The SSID, BSSID, on-count and IP addresses
     * are only looked up when connected to a local network. Otherwise they stay empty or 0, and
     * the text fields are written as "UNKNOWN".
     */
    private fun addDeviceAndNetworkProperties() {
        val wfm = UiManager.getWorkflowManager()
        val sdkEntryPoint =  wfm.workflowStatus

        // addWorkflowStateProperties writes this key again, with the tracker state, whenever an
        // entry point manager exists.
        properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, sdkEntryPoint.toString())

        val pc = BelsarioContext.getInstance().context

        val deviceScreenType: MetricsProperties.Key
        // Without a context the screen type can't be judged and is UNKNOWN. Otherwise
        // ViewUtil.isPhone chooses mobile over tablet.
        if (pc != null) {
            deviceScreenType =  if (ViewUtil.isPhone(pc)) {
                MetricsProperties.Key.mobile
            } else {
                MetricsProperties.Key.tablet
            }
        } else {
            deviceScreenType = MetricsProperties.Key.UNKNOWN
        }

        properties.put(MetricsProperties.Key.REMOTE_DEVICE_SCREEN_TYPE, deviceScreenType)
        properties.put(MetricsProperties.Key.REMOTE_SDK_VERSION, "6.7.6")
        properties.put(MetricsProperties.Key.REMOTE_OS_VERSION, Build.VERSION.RELEASE)

        val carrierInfo = CarrierInfo(pc)

        properties.put(MetricsProperties.Key.REMOTE_DEVICE_REGISTERED_CARRIERS, carrierInfo.registeredCarriers)
        properties.put(MetricsProperties.Key.REMOTE_DEVICE_CURRENT_CARRIERS, carrierInfo.currentCarriers)

        // Save bssid, ipv4, ipv6 and Wi-Fi Networks here
        val networkInfo = Environment.getNetworkInfo()

        val sessionId = networkInfo.sessionId

        val connectedToLocalNetwork = networkInfo.isConnectedToLocalNetwork

        var ssid = ""
        var bssid = ""
        var wifion = 0

        var ipv4: String? = ""
        var ipv6: String? = ""

        if (connectedToLocalNetwork) {
            val networkManager = Environment.getNetworkManager()

            wifion = networkManager.getWifiOnCount()

            ssid = networkInfo.ssid
            bssid = networkInfo.bssid

            // A ConfigDBException is swallowed, so the address keeps its empty value and is
            // written as "UNKNOWN" below. The IPv4 and IPv6 lookups are tried separately, so one
            // failing doesn't stop the other.
            try {
                ipv4 = ConfigManager.getInstance().externalIPV4Address
            }
            catch (ignored : ConfigDBException) {
            }

            try {
                ipv6 = ConfigManager.getInstance().getIPv6Address()
            }
            catch (ignored: ConfigDBException) {
            }
        }

        properties.put(MetricsProperties.Key.WIFI_CONNECTED, connectedToLocalNetwork)
        properties.put(MetricsProperties.Key.WIFI_SSID, if(TextUtils.isEmpty(ssid)) "UNKNOWN" else ssid)
        properties.put(MetricsProperties.Key.WIFI_BSSID, if(TextUtils.isEmpty(bssid)) "UNKNOWN" else bssid)

        properties.put(MetricsProperties.Key.WIFI_ON_COUNT, wifion)

        // TextUtils.isEmpty treats null and "" alike, so a null address from ConfigManager is also
        // written as "UNKNOWN".
        properties.put(MetricsProperties.Key.EXTERNAL_IP_ADDRESS, if(TextUtils.isEmpty(ipv4)) "UNKNOWN" else ipv4)
        properties.put(MetricsProperties.Key.IPV6_ADDRESS, if(TextUtils.isEmpty(ipv6)) "UNKNOWN" else ipv6)

        properties.put(MetricsProperties.Key.REMOTE_NETWORK_SESSION_ID, if(TextUtils.isEmpty(sessionId)) "UNKNOWN" else sessionId)

        val wans = ArrayList<String>()
        val wifis = ArrayList<String>()

        val deviceCache = DeviceCache.getInstance()

        val devices = deviceCache.getDevices()

        for (device in devices) {
            // The fields always appear in this fixed order. For example, a device with id 7 and
            // friendly name Den starts with "id::7--fn::Den--man::". A null field is formatted by
            // %s as "null".
            val ds = String.format("id::%s--fn::%s--man::%s--modname::%s--modnum::%s--snum::%s",
                    device.id, device.friendlyName, device.manufacturer,
                    device.modelName, device.modelNumber, device.serialNumber)

            val type = device.type
            // Types are compared by reference. A device of any other type is left out of both
            // lists.
            if (type === DeviceType.WAN) {
                wans.add(ds)
            } else if (type === DeviceType.WIFI) {
                wifis.add(ds)
            }

        }

        properties.put(MetricsProperties.Key.WANS, wans)
        properties.put(MetricsProperties.Key.WIFIS, wifis)
    }

    /**
     * Acts only when an entry point manager exists, storing the tracker's state and its SmartPlay
     * options. With no manager, neither smart-play key is written.
     */
    private fun addWorkflowStateProperties() {
        val wfm = UiManager.getWorkflowManager()

        val eObj = wfm.getEntryPointManager()

        if (eObj != null) {
            val flowSessionTracker = eObj.tracker
            properties.put(MetricsProperties.Key.SDK_ENTRY_POINT, flowSessionTracker.state)

            val options = flowSessionTracker.playOptions
            addSmartPlayOptions(options)
        }
    }

    /**
     * Formats the current moment's zone offset using the default time zone and locale. If
     * formatting throws, a warning is logged and an empty string is stored.
     */
    private fun addTimezone() {
        var timezone = ""

        try {
            val cdf = SimpleDateFormat("ZZZZ")
            timezone = cdf.format(Date())
        } catch (e: Exception) {
            Logger.w(logTag, e.localizedMessage)
        }

        properties.put(MetricsProperties.Key.TIMEZONE, timezone)
    }

    private fun addSmartPlayOptions(options: SmartPlayOptions?) {
        // With null options this is null, and null is what gets logged and stored.
        val isFromSmartNotification = (options?.isFromSmartNotification)
        Logger.v(logTag,
                "Adding flow parameter isFromSmartNotification = " + isFromSmartNotification)
        properties.put(MetricsProperties.Key.IS_FROM_SMARTNOTIFICATION,
                isFromSmartNotification)

        var smartPlayCardVisibilityString = "ShowHideBasedOnConfiguration"
        val smartPlayCardVisibility = options?.smartPlayCardVisibility
        // The initial value is always replaced here. Null options, or any visibility other than
        // the two forced ones, map to "ShowHideBasedOnConfiguration".
        smartPlayCardVisibilityString = when (smartPlayCardVisibility) {
            SmartPlayCardVisibility.SmartPlayCardVisibilityForceShow -> {
                "ForceShow"
            }

            SmartPlayCardVisibility.SmartPlayCardVisibilityForceHide -> {
                "ForceHide"
            }

            else -> {
                "ShowHideBasedOnConfiguration"
            }
        }
        properties.put(MetricsProperties.Key.SMART_PLAY_CARD_VISIBILITY,
                smartPlayCardVisibilityString)
    }

    /**
     * Only non-empty custom metadata is handled. Its JSON is flattened into jo, every key is
     * prefixed with "CUSTOM_METADATA" and "_", and the result is merged into properties.
     */
    private fun addCustomMetadata(video: AppVideo?) {
        val metadata = video?.metadata

        if (metadata != null && metadata.getCustomMetadata().length() > 0) {
            val jo = JSONObject()

            // If flattening throws, the error is logged and whatever jo already holds is still
            // prefixed and merged.
            try {
                JSONUtils.flatten(null, metadata.getCustomMetadata(), jo)
            } catch (e: JSONException) {
                Logger.e(logTag,
                        "Error flattening custommetadata keys : " + e.localizedMessage)
            }

            val mp = JSONUtils.prefixAttributeKeysWith("CUSTOM_METADATA", "_", jo)

            properties.combine(mp)
        }
    }

    /**
     * Works like addCustomMetadata but on the video's custom stream info, with keys prefixed by
     * "CUSTOM_STREAMINFO".
     */
    private fun addCustomStreamInfo(video: AppVideo?) {
        val streamInfo = video?.streamInfo

        if (streamInfo != null && streamInfo.customStreamInfo.length() > 0) {
            val jo = JSONObject()

            try {
                JSONUtils.flatten(null, streamInfo.getCustomStreamInfo(), jo)
            } catch (e: JSONException) {
                Logger.e(logTag,
                        "Error flattening customstreaminfo keys : " + e.localizedMessage)
            }

            val mp = JSONUtils.prefixAttributeKeysWith("CUSTOM_STREAMINFO", "_", jo)

            properties.combine(mp)
        }
    }

    /**
     * A null video makes all three fields "UNKNOWN". Otherwise guid and title are stored as
     * returned, so a null one stays null, and the live flag becomes "true" or "false". Custom keys
     * are added afterwards, only when present.
     */
    private fun addVideoProperties(video: AppVideo?) {
        var vid: String? = ""
        var vtitle: String? = ""
        var vlive: String? = ""

        if (video != null) {
            vid = video.getGuid()
            vtitle = video.getTitle()
            vlive = video.isLive().toString()
        } else {
            vid = "UNKNOWN"
            vtitle = "UNKNOWN"
            vlive = "UNKNOWN"
        }

        properties.put(MetricsProperties.Key.VIDEO_ID, vid)
        properties.put(MetricsProperties.Key.VIDEO_TITLE, vtitle)
        properties.put(MetricsProperties.Key.VIDEO_IS_LIVE, vlive)

        addCustomMetadata(video)

        addCustomStreamInfo(video)
    }

    /**
     * Without a context no provider is built, so both coordinates fall back to 0.0 below.
     */
    private fun addGeoLocation() {
        val pc = BelsarioContext.getInstance().context

        var gp: GeoLocationProvider? = null

        if (pc != null) {
            gp = GeoLocationProvider(pc)
        }

        var lat = gp?.getLatitude()
        var lng = gp?.getLongitude()

        // A missing coordinate becomes 0.0, and 0.0 is then treated as not available. So a reading
        // of exactly 0.0 is also written as "UNKNOWN", while 12.5 is written as "12.5".
        if (lat == null) {
            lat = 0.0
        }

        if (lng == null) {
            lng = 0.0
        }

        var latstr = "UNKNOWN"
        var lngstr = "UNKNOWN"

        // Only log the lat & lng when available
        if (lat != 0.0) {
            latstr = lat.toString()
        }

        if (lng != 0.0) {
            lngstr = lng.toString()
        }

        properties.put(MetricsProperties.Key.GEO_LAT, latstr)
        properties.put(MetricsProperties.Key.GEO_LONG, lngstr)
    }

    /**
     * Writes true when getDeviceListSize is greater than zero, and false for zero.
     */
    private fun addIsAllowedScreenDeviceAvailable() {
        properties.put(MetricsProperties.Key.IS_ALLOWED_SCREEN_DEVICE_AVAILABLE,
                DeviceCache.getInstance().getDeviceListSize() > 0)
    }

    /**
     * Writes true when getDeviceCount is greater than zero, and false for zero.
     */
    private fun addIsAnyScreenDeviceAvailable() {
        properties.put(MetricsProperties.Key.IS_ANY_SCREEN_DEVICE_AVAILABLE,
                DeviceCache.getInstance().getDeviceCount() > 0)
    }

    /**
     * Builds a JSON array holding only the type of each device from getDevices, in iteration
     * order. Duplicates are kept, so two Wi-Fi devices give two entries.
     */
    private fun addAllScreenDevicesList() {
        val deviceCache = DeviceCache.getInstance()
        val devices = deviceCache.getDevices()

        val deviceList = JSONArray()

        for (device in devices) {
            deviceList.put(device.getType())
        }

        properties.put(MetricsProperties.Key.ALL_SCREEN_DEVICES_LIST,
                deviceList)
    }

    /**
     * Same shape as addAllScreenDevicesList, but the source is getDeviceList and the key is the
     * allowed list.
     */
    private fun addAllowedScreenDevicesList() {
        val deviceCache = DeviceCache.getInstance()
        val devices = deviceCache.getDeviceList()

        val deviceList = JSONArray()

        for (device in devices) {
            deviceList.put(device.getType())
        }

        properties.put(MetricsProperties.Key.ALLOWED_SCREEN_DEVICES_LIST,
                deviceList
        )
    }

    /**
     * Only a selected device that is not the DeviceInstance.getInstance() value counts. Otherwise
     * type, manufacturer and model name default to UNKNOWN, and no other screen key is written.
     */
    private fun addScreenDeviceProperties() {
        val sd = getCurrentScreenDevice()

        var deviceType: DeviceType? = DeviceType.UNKNOWN
        var manufacturer: String? = "UNKNOWN"
        var modelName: String? = "UNKNOWN"

        if (sd != null && DeviceInstance.getInstance() != sd) {
            deviceType = sd.getType()
            manufacturer = sd.manufacturer
            modelName = sd.modelName

            properties.put(MetricsProperties.Key.SCREEN_DEVICE_ID, sd.id)

            properties.put(MetricsProperties.Key.SCREEN_ALLOWED_STATUS,
                    sd.getAllowedState().name)

            // These optional fields are written only when non-null, so an absent one leaves no key
            // at all rather than "UNKNOWN".
            sd.deviceName?.let { properties.put(MetricsProperties.Key.SCREEN_IDFA, it) }
            sd.friendlyName?.let { properties.put(MetricsProperties.Key.SCREEN_FRIENDLY_NAME, it) }
            sd.serialNumber?.let { properties.put(MetricsProperties.Key.SCREEN_SERIAL_NUMBER, it) }

            sd.auxValue1?.let { properties.put(MetricsProperties.Key.SCREEN_WIFI_SSID, it) }
            sd.auxValue2?.let { properties.put(MetricsProperties.Key.SCREEN_WIFI_BSSID, it) }
            sd.auxValue3?.let { properties.put(MetricsProperties.Key.SCREEN_WIFI_MAC_ADDRESS, it) }
            sd.auxValue4?.let { properties.put(MetricsProperties.Key.SCREEN_ETH_MAC_ADDRESS, it) }

            sd.firmwareVersion?.let { properties.put(MetricsProperties.Key.SCREEN_MAC_ADDRESS, it) }
            sd.deviceVersion?.let { properties.put(MetricsProperties.Key.SCREEN_DEVICE_VERSION, it) }

            sd.modelNumber?.let { properties.put(MetricsProperties.Key.SCREEN_MODEL_NUMBER, it) }

            sd.baseIpAddress?.let { properties.put(MetricsProperties.Key.SCREEN_INTERNAL_IP, it) }
        }

        properties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE, deviceType)
        properties.put(MetricsProperties.Key.SCREEN_MANUFACTURER, manufacturer)
        properties.put(MetricsProperties.Key.SCREEN_MODEL_NAME, modelName)
    }

    /**
     * Uses the same test as addScreenDeviceProperties, so this flag is true exactly when
     * SCREEN_DEVICE_ID was written.
     */
    private fun addIsScreenDeviceSelected() {
        val sd = getCurrentScreenDevice()
        var deviceSelected = false

        if (sd != null && DeviceInstance.getInstance() != sd) {
            deviceSelected = true
        }

        properties.put(MetricsProperties.Key.IS_SCREEN_DEVICE_SELECTED, deviceSelected)
    }

    private fun getCurrentScreenDevice(): DeviceInstance? {
        val deviceStateManager = DeviceStateManagerProvider.getInstance()
        return deviceStateManager.getSelectedDevice()
    }

    /**
     * True only when an entry point manager exists and its tracker's store holds a selected
     * device. This does not consult the DeviceStateManagerProvider selection used by the
     * screen-device steps.
     */
    private fun addAutoSelected() {
        val auto: Boolean

        val wfm = UiManager.getWorkflowManager()

        val eObj = wfm.getEntryPointManager()
        var sd: Any? = null

        if (eObj != null) {
            val flowSessionTracker = eObj.tracker
            val inmem = flowSessionTracker.store
            sd = inmem.selectedDevice
        }

        auto = sd != null

        properties.put(MetricsProperties.Key.AUTO_SELECTED, auto)
    }

    /**
     * The requested video is passed on as is. When it is null, addVideoProperties takes the
     * "UNKNOWN" path.
     */
    private fun addCurrentVideoProperties() {
        val videoStateManager = VideoStateManager.getInstance()

        val vWrapper = videoStateManager.requestedVideo
        var video: AppVideo? = null

        if (vWrapper != null) {
            video = vWrapper
        }

        addVideoProperties(video)
    }

    /**
     * Each call starts a new MetricsProperties, so an object returned earlier is not changed by
     * later calls. The step order decides SDK_ENTRY_POINT: the workflow status is written first,
     * and the tracker state is written after it when an entry point manager exists.
     */
    fun getCoreMetricsProperties(): MetricsProperties {
        properties = MetricsProperties()

        addDeviceAndNetworkProperties()
        addWorkflowStateProperties()
        addTimezone()
        addGeoLocation()
        addIsAllowedScreenDeviceAvailable()
        addIsAnyScreenDeviceAvailable()
        addAllScreenDevicesList()
        addAllowedScreenDevicesList()
        addScreenDeviceProperties()
        addIsScreenDeviceSelected()
        addAutoSelected()

        // Get the current video
        addCurrentVideoProperties()

        return properties
    }
}

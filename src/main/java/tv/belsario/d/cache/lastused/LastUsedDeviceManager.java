package tv.belsario.d.cache.lastused;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.storage.BelsarioStorage;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Logger;

/**
 * LastUsedDeviceManager stores the last used device in persistent storage along with timestamp.
 */
public class LastUsedDeviceManager {

	/**
	 * Tag used for every log line from this manager.
	 */
	private static final String TAG = LastUsedDeviceManager.class.getSimpleName();

	public static final String DEVICE_ID_KEY = "deviceID";
	public static final String TIMESTAMP_KEY = "timestamp";

	// Key where we store a map of all WAP Ids to the last used devices for that WAP
	private static final String CACHE_KEY = "tv.belsario.LastUsedDeviceManager";

	/**
	 * Map key under which the last device is stored; set by ensureKeyLoaded before every read or
	 * write, so every network currently shares one entry.
	 */
	private String wifiBssid;

	// Max age that we allow, compared against the age in milliseconds
	private static final int MAX_AGE = 432000 * 1000;

	/**
	 * Holds no state of its own; all data lives in BelsarioStorage under CACHE_KEY.
	 */
	public LastUsedDeviceManager() {
	}

	/**
	 * Always returns true, so the early returns in callers never fire while the key stays fixed.
	 */
	private boolean ensureKeyLoaded() {

		// All networks currently share a single key
		wifiBssid = "COMMON_WIFI_BSSID";
		return true;
	}

	/**
	 * Removes the last device associated with the current WAP.
	 */
	public void removeDevice() {

		if (!ensureKeyLoaded()) {
			return;
		}

		Logger.v(TAG, "RemoveDevice " + wifiBssid);
		// Reads, edits and writes back the whole map, so two managers writing at once can lose one
		// update.
		JSONObject deviceMap = BelsarioStorage.getJson(CACHE_KEY);
		deviceMap.remove(wifiBssid);
		BelsarioStorage.putJson(CACHE_KEY, deviceMap);
		Logger.v(TAG, deviceMap.toString());
	}

	/**
	 * Add the device as the last used device for the current WAP.
	 */
	public void addDevice(DeviceInstance device) {

		// A device without an id could never match in isLastUsedDevice, so it is not stored.
		if (device == null || device.id == null) {
			Log.wtf(TAG, "Got empty device or deviceID");
			return;
		}

		if (!ensureKeyLoaded()) {
			return;
		}

		Logger.v(TAG,"AddDevice " + wifiBssid + " " + device.friendlyName);
		try {

			JSONObject jsonDevice = new JSONObject();
			jsonDevice.put(DEVICE_ID_KEY, device.id);
			// Timestamp is wall-clock milliseconds; isLastUsedDevice compares it against MAX_AGE
			// in the same unit.
			jsonDevice.put(TIMESTAMP_KEY, Calendar.getInstance().getTimeInMillis());

			JSONObject deviceMap = BelsarioStorage.getJson(CACHE_KEY);
			deviceMap.put(wifiBssid, jsonDevice);
			BelsarioStorage.putJson(CACHE_KEY, deviceMap);

			Logger.v(TAG, deviceMap.toString());
		} catch (JSONException e) {
			Logger.w(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * Returns true if device provided is the last used device for current WAP.
	 */
	public boolean isLastUsedDevice(DeviceInstance device) {

		if (!ensureKeyLoaded()) {
			return false;
		}

		Logger.v(TAG,"IsLastUsedDevice "+ wifiBssid + " " + (device != null ?  device.friendlyName : "null"));

		JSONObject deviceMap = BelsarioStorage.getJson(CACHE_KEY);
		// A missing map means nothing was ever stored, so no device can be the last used one.
		if (deviceMap == null) {
			return false;
		}

		Logger.v(TAG, deviceMap.toString());

		JSONObject jsonDevice = deviceMap.optJSONObject(wifiBssid);

		if (jsonDevice == null) {
			return false;
		}

		// A missing timestamp reads as 0, which makes the age huge and the entry stale.
		long timestamp = jsonDevice.optLong(TIMESTAMP_KEY);
		// Example: stored at 1,000,000 ms and checked at 1,500,000 ms gives an age of 500,000,
		// below MAX_AGE of 432,000,000, so the entry is kept.
		long age = Calendar.getInstance().getTimeInMillis() - timestamp;
		if (age > MAX_AGE) {
			Logger.v(TAG, "Deleting stale last used device (" + age + ") " + wifiBssid + " " + (device != null ?  device.friendlyName : "null"));
			// A stale entry is deleted as a side effect, so a later call returns false even for
			// the same device.
			removeDevice();
			return false;
		}

		Logger.v(TAG, "Valid last used device (" + age + ") " + wifiBssid + " " + (device != null ?  device.friendlyName : "null"));

		String deviceID = jsonDevice.optString(DEVICE_ID_KEY);
		// An empty stored id or a null device never matches.
		if (!TextUtils.isEmpty(deviceID) && device != null && deviceID.equals(device.id)) {
			Logger.v(TAG,"YES: IsLastUsedDevice " + wifiBssid + " " + device.friendlyName);
			return true;
		} else {
			return false;
		}
	}

}

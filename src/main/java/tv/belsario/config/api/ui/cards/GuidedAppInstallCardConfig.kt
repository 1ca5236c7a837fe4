/*
 * Reads guided-install card settings from a JSON object. Title and confirm label sit at the top
 * level, while instructions and the remote image URL sit under a nested object keyed by device
 * name.
 */
package tv.belsario.config.api.ui.cards

import org.json.JSONObject
import tv.belsario.config.controller.JSONReadHelper
import tv.belsario.utils.Maybe

class GuidedAppInstallCardConfig constructor(private val config: JSONObject) {

    /**
     * Falls back to an empty JSONObject when the device key is missing, so the device-specific
     * getters then read from an empty object.
     */
    private fun getDeviceSpecificConfig(deviceName: String): JSONObject {
        return JSONReadHelper.readJSONObject(config, deviceName).getValueOrDefault(JSONObject())
    }

    fun getConfirmActionLabel(): Maybe<String> {
        return JSONReadHelper.readString(config, "confirmActionLabel")
    }

    fun getInstructions(deviceName: String): Maybe<JSONObject> {
        return JSONReadHelper.readJSONObject(getDeviceSpecificConfig(deviceName), "instructions")
    }

    fun getRemoteImageUrl(deviceName: String): Maybe<String> {
        return JSONReadHelper.readString(getDeviceSpecificConfig(deviceName), "remoteImageURL")
    }

    fun getTitle(): Maybe<String> {
        return JSONReadHelper.readString(config, "title")
    }
}

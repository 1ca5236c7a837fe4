package tv.belsario.config.api

import tv.belsario.utils.Logger

class ConfigHelper {

    companion object {
        /**
         * Returns whether the target app configured for the given screen type
         * is the default receiver app or a receiver with applets.
         * Returns false when the config has not been fetched yet.
         */
        fun isTargetAppReceiverWithApplets(screenType: String): Boolean {
            try {
                val deviceConfig = ConfigManager.getInstance().getScreenDeviceConfig(screenType)
                // Either the fixed default receiver id or the applets app type counts; a missing
                // device config gives false.
                return if (deviceConfig?.mTargetAppId == "vzb0000000" || deviceConfig?.mTargetAppType == TargetAppType.RECEIVER_WITH_APPLETS)
                    true
                else
                    false
            } catch (configExcpetion: ConfigDBException) {
                // A config lookup failure is treated as not yet fetched and reported as false.
                Logger.e("ConfigHelper", "Config not fetched yet? $configExcpetion")
                return false
            }
        }
    }
}

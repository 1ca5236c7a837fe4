package tv.belsario.config.api

/**
 * @property value - The value of the TargetAppType enum
 *
 * @constructor Private constructor
 */
enum class TargetAppType(val value: String) {

    UNKNOWN("unknown"),
    RECEIVER_WITH_APPLETS("receiver_with_applets");

    companion object {
        /**
         * Matching is exact and case sensitive; any unrecognised string maps to UNKNOWN.
         */
        fun getValue(targetAppType: String): TargetAppType {
            return when (targetAppType) {
                UNKNOWN.value -> UNKNOWN
                RECEIVER_WITH_APPLETS.value -> RECEIVER_WITH_APPLETS
                else -> UNKNOWN
            }
        }
    }
}

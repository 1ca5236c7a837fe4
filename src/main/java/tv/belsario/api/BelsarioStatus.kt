/*
 * Wraps an integer status code and renders it as a readable name for logging or display. The
 * no-argument constructor starts at GENERIC, and any value outside the companion constants also
 * prints as Generic.
 */
package tv.belsario.api

import kotlin.annotation.AnnotationRetention

class BelsarioStatus {
    @StatusCode
    var statusCode: Int

    constructor(@StatusCode statusCode: Int) {
        this.statusCode = statusCode
    }

    constructor() {
        statusCode = GENERIC
    }

    private fun statusName(): String {
        var statusName = "Generic"

        // Example: statusCode 3 maps to FailedToResolveMetadata, while GENERIC (6) and an unknown
        // value such as 42 both fall to the else branch.
        statusName = when (statusCode) {
            SDK_NOT_INITIALIZED -> "SDKNotInitialized"
            CONFIG_FORCES_TO_PLAY_ON_PHONE -> "ConfigForcesToPlayOnPhone"
            VIDEO_EXCLUDED_FROM_SMART_PLAY -> "VideoExcludedFromSmartPlay"
            FAILED_TO_RESOLVE_METADATA -> "FailedToResolveMetadata"
            USER_SELECTED_PLAY_ON_PHONE -> "UserSelectedPlayOnPhone"
            FAILED_TO_RESOLVE_STREAM_INFO -> "FailedToResolveStreamInfo"
            else -> "Generic"
        }
        return statusName
    }

    override fun toString(): String {
        return statusName()
    }

    /**
     * Marks Int values meant to be one of the companion constants; the annotation adds no check,
     * so any Int still compiles.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StatusCode

    companion object {
        const val SDK_NOT_INITIALIZED = 0
        const val CONFIG_FORCES_TO_PLAY_ON_PHONE = 1
        const val VIDEO_EXCLUDED_FROM_SMART_PLAY = 2
        const val FAILED_TO_RESOLVE_METADATA = 3
        const val USER_SELECTED_PLAY_ON_PHONE = 4
        const val FAILED_TO_RESOLVE_STREAM_INFO = 5
        const val GENERIC = 6
    }
}

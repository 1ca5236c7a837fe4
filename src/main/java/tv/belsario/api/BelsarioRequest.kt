/*
 * Holds one playback request: an app-side video object, its GUID and a start position, plus an
 * optional callback the caller attaches after the request is built.
 */
package tv.belsario.api

class BelsarioRequest {
    val guid: String
    val startPosition: Long
    val metadata: VideoMetadata?

    // Callback for this request
    private var callback: RequestCallback? = null
    /**
     * Only the public constructor assigns it, and the setter is private, so it stays fixed once
     * set.
     */
    lateinit var appVideo: Any
        private set

    constructor(appVideo: Any, guid: String, startPosition: Long) {
        this.appVideo = appVideo
        this.guid = guid
        this.startPosition = startPosition
        this.metadata = null
    }

    private constructor(metadata: VideoMetadata?, startPosition: Long) {
        guid = ""
        this.metadata = metadata
        this.startPosition = startPosition
    }

    fun description(): String {
        return "GUID=$guid"
    }

    fun getCallback(): RequestCallback? {
        return callback
    }

    fun setCallback(callback: RequestCallback) {
        this.callback = callback
    }
}

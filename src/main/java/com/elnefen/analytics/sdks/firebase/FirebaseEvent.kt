package com.elnefen.analytics.sdks.firebase

import android.os.Bundle

/**
 * FirebaseEvent represents a data structure for an analytics event
 * that may optionally include additional parameters (key-value pairs).
 *
 * @property name The name of the event (e.g., "button_click", "page_view").
 *
 * @property params A Bundle containing key-value pairs that provide
 *   additional context for the event. For example, a "purchase_made"
 *   event might include items like "item_id : 12345" in the params.
 *   If no parameters are provided, this will be null by default.
 */
open class FirebaseEvent(
    val name: String,
    open val params: Bundle? = null
)

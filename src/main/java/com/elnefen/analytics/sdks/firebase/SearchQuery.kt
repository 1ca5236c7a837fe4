package com.elnefen.analytics.sdks.firebase

import android.os.Bundle

/**
 *  The search query is sent as the event_action parameter.
 */

data class SearchQuery(val query: String): FirebaseEvent(
    name = "search_query",
    params = Bundle().apply {
        /**
         * The query string is sent unchanged, so an empty query still produces an event.
         */
        putString("event_action", query)
    }
)

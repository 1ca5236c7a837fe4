/*
 * An event type with no fields, so its instances carry no data.
 */
package com.elnefen.feature_common.domain.playlists

class HideSearchEvent {
}

/*
 * Holds the optional analytics labels carried with a playlist item, each defaulting to null;
 * playMode is the only field that can change after construction, and every field type is
 * Serializable.
 */
package com.elnefen.videodomain.playlist.analytics

import java.io.Serializable

data class AnalyticsInfo(
	val gaCategory: GaCategory? = null,
	val contentDiscovery: GaContentDiscovery? = null,
	val brazeCategory: BrazeCategory? = null,
	val screenName: ScreenName? = null,
	var playMode: PlayMode? = null,
	val genre: String? = null,
	val series: String? = null,
	val resourceType: ResourceType? = null,
	val senderClientId: String? = null,
	val creativeType: CreativeType? = null,
	val seasonTitle: String? = null,
	val seasonNumber: String? = null,
	val episodeNumber: String? = null,
) : Serializable

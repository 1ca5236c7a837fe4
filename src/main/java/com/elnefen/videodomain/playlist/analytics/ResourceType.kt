/*
 * Names the video resource types by their label strings; no lookup from a string is provided.
 */
package com.elnefen.videodomain.playlist.analytics

enum class ResourceType(val value: String) {
	FREQUENCY("Frequency"),
	VDMS("VDMS"),
	MEDIAOS("MediaOS"),
	PUBLICA("Publica")
}

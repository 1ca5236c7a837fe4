/*
 * Maps creative kinds to their label strings; Featured and Carousel share "carousel", so the
 * string alone cannot tell them apart.
 */
package com.elnefen.videodomain.playlist.analytics

enum class CreativeType(val value: String) {
	Shows("horizontal"),
	Posters("poster"),
	Featured("carousel"),
	Utility("utility"),
	Promos("promo"),
	IAM("iam"),
	IamBanner("iam banner"),
	Carousel("carousel"),
	Search("search"),
	None("")
}

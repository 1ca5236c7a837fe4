/*
 * Legal links from app configuration; any of them may be an empty string.
 */
package com.elnefen.feature_main.settings.domain.model

data class LegalLinks(
    val termsOfUse: String,
    val privacyNotice: String,
    val californiaPrivacy: String,
    val interestBasedAds: String
)

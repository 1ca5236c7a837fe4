/*
 * Wraps the Braze id used to identify the user in feedback.
 */
package com.elnefen.feature_main.settings.domain.model

data class UserInfo(
    val brazeId: String,
)

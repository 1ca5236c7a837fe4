/*
 * Shared singleton event logged as creative_click, with no extra params.
 */
package com.elnefen.analytics.sdks.firebase

object CreativeClick : FirebaseEvent("creative_click")

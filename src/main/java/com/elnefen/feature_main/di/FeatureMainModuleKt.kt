/*
 * Chooses backend settings by matching substrings in a magnum URL.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource.Environment

/**
 * Anything containing "prod" gets the first address; every other URL gets the second.
 */
fun getConvivaOptOutUrl(magnumUrl: String): String = if (magnumUrl.contains("prod")) {
  "https://conviva-opt-out.apps.example"
} else {
  "https://conviva-opt-out.feature.apps.example"
}

/**
 * Tested in order, so a URL containing both "prod" and "qa" maps to PROD. A URL matching none
 * throws IllegalStateException.
 */
fun getLiveAlertsEnvironment(magnumUrl: String): Environment = when {
  magnumUrl.contains("prod") -> Environment.PROD
  magnumUrl.contains("stage") -> Environment.STAGE
  magnumUrl.contains("qa") -> Environment.QA
  else -> error("No matching LiveAlerts environment for magnum url: $magnumUrl")
}

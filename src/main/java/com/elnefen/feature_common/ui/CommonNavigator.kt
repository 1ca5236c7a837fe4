package com.elnefen.feature_common.ui

/**
 * Navigation actions shared across features that any screen can call.
 */
interface CommonNavigator {
  /**
   * Opens the connection error screen.
   */
  fun openConnectionErrorScreen()
}

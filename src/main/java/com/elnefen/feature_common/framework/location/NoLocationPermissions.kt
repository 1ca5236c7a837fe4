/*
 * Error returned when coarse location permission is not granted.
 */
package com.elnefen.feature_common.framework.location

class NoLocationPermissions(msg: String = "The app was not granted location permissions.") : Exception(msg)

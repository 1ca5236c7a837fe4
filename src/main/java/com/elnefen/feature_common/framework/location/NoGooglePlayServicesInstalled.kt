/*
 * Error returned when the device lacks Google Play Services.
 */
package com.elnefen.feature_common.framework.location

class NoGooglePlayServicesInstalled(msg: String = "The device does not have Google Play Services installed.") : Exception(msg)

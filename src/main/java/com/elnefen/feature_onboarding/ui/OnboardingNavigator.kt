/*
 * Navigation contract for onboarding: market selection from a geo point or a zipcode, each with an
 * optional landing screen, plus the main screen.
 */
package com.elnefen.feature_onboarding.ui

import com.elnefen.magnumapi.network.model.data.GeoPoint

interface OnboardingNavigator {
    fun openOnboardingSelectMarketsScreen(geoPoint: GeoPoint, landingScreen: String? = null)
    fun openOnboardingSelectMarketsScreen(zipcode: String, landingScreen: String? = null)
    fun openMainScreenFromOnboarding()
}

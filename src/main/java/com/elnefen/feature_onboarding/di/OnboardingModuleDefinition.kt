/*
 * Registers the onboarding dependencies into a Koin module: location lookup, zip geocoding,
 * market-matching use cases and two view models. Geocoder is the only single. Every other entry is
 * a factory, so each injection gets a new instance.
 */
package com.elnefen.feature_onboarding.di

import android.location.Geocoder
import com.elnefen.feature_common.domain.usecases.GetCoordinatesFromZipCode
import com.elnefen.feature_common.domain.usecases.GetLocation
import com.elnefen.feature_common.framework.location.GetCoordinatesFromZipCodeViaGeocoder
import com.elnefen.feature_common.framework.location.GetLocationViaFusedProvider
import com.elnefen.feature_onboarding.presentation.OnboardingSelectMarketsViewModel
import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForGeoPoint
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForZip
import com.elnefen.feature_onboarding.usecases.GetZipFromPoint
import java.util.Locale
import org.koin.core.module.Module

class OnboardingModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {

        module.factory<GetLocation> { GetLocationViaFusedProvider(get(), get()) }

        // Koin creates this lazily on first use, so Locale.getDefault() is read once then. A later
        // locale change does not reach the shared Geocoder.
        module.single { Geocoder(get(), Locale.getDefault()) }

        module.factory<GetCoordinatesFromZipCode> { GetCoordinatesFromZipCodeViaGeocoder(get(), geocoder = get()) }

        module.factory { OnboardingZipViewModel(get(), get(), get()) }

        // The ten positional get() calls are resolved by parameter type, so each of those types
        // needs a definition in a loaded module.
        module.factory {
            OnboardingSelectMarketsViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                dmaLocalStore = get()
            )
        }

        module.factory { GetMatchingMarketForZip(ipmanRepository = get()) }

        module.factory { GetMatchingMarketForGeoPoint(ipmanRepository = get()) }

        module.factory { GetZipFromPoint(geocoder = get()) }
    }
}

/*
 * When invoked, fills a Koin module with eleven bindings: four singles and seven factories. Each
 * binding pairs an app type with a definition object built from a small integer argument and cast
 * to that type's Definition. Because the generic casts are unchecked, a definition whose result is
 * not the bound type is not caught while the module is built. Any such mismatch can surface only
 * later, when Koin resolves that type.
 */
package app.di

import com.elnefen.analytics.di.HandlerDefinitionFactory
import com.elnefen.analytics.di.ManagerDefinitionFactory
import com.elnefen.analytics.di.ServiceDefinitionFactory
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.comscore.ComscoreWrapper
import com.elnefen.android.tv.MobileApplication
import com.elnefen.android.tv.deeplink.BrazeIAMDeeplinkHandler
import com.elnefen.android.tv.deeplink.BrazePushDeeplinkHandler
import com.elnefen.android.tv.deeplink.CustomBrazeDeeplinkHandler
import com.elnefen.android.tv.domain.usecases.GetLatestNowcast
import com.elnefen.feature_common.domain.market.SelectMarket
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.feature_main.di.ConvivaOptOutDefinitions
import com.elnefen.feature_main.di.ConvivaOptOutRepositoryDefinitions
import com.elnefen.feature_main.di.ConvivaOptOutRequestDefinitions
import com.elnefen.feature_main.di.DeeplinkNavigationDefinitions
import com.elnefen.feature_main.di.FeatureMainDefinitions
import com.elnefen.feature_main.di.FeatureScopeDefinitions
import com.elnefen.feature_main.di.NetworkDefinitions
import com.elnefen.feature_main.di.VideoBeltDefinitions
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import org.koin.core.definition.Definition
import org.koin.core.module.Module

// Registers the app-level singletons and factories in the root scope.
@Suppress("UNCHECKED_CAST")
class AppModuleConfig : (Module) -> Unit {
    override fun invoke(module: Module) {
        // A single binding gives one shared instance for each Koin container, so
        // MobileApplication, ComscoreWrapper, GetDeviceInfo and CustomBrazeDeeplinkHandler are
        // created once and then reused.
        module.single<MobileApplication>(definition = ConvivaOptOutRepositoryDefinitions(1) as Definition<MobileApplication>)

        // A factory binding runs its definition again on every lookup, so each request for
        // MagnumParamsProvider gets a new object.
        module.factory<MagnumParamsProvider>(definition = ConvivaOptOutRequestDefinitions(1) as Definition<MagnumParamsProvider>)

        module.single<ComscoreWrapper>(definition = FeatureMainDefinitions(1) as Definition<ComscoreWrapper>)

        module.factory<SelectMarket>(definition = VideoBeltDefinitions(1) as Definition<SelectMarket>)

        // Three bindings use the analytics definition factories with argument 2, and the
        // feature-main definitions use 1; the integer is passed through unchanged.
        module.factory<AnalyticsGlobalManager>(definition = ManagerDefinitionFactory(2) as Definition<AnalyticsGlobalManager>)

        module.single<GetDeviceInfo>(definition = HandlerDefinitionFactory(2) as Definition<GetDeviceInfo>)

        module.factory<GetPlaylistForFrequencyVideo>(definition = NetworkDefinitions(1) as Definition<GetPlaylistForFrequencyVideo>)

        module.factory<BrazeIAMDeeplinkHandler>(definition = ServiceDefinitionFactory(2) as Definition<BrazeIAMDeeplinkHandler>)

        module.factory<BrazePushDeeplinkHandler>(definition = FeatureScopeDefinitions(1) as Definition<BrazePushDeeplinkHandler>)

        module.factory<GetLatestNowcast>(definition = ConvivaOptOutDefinitions(1) as Definition<GetLatestNowcast>)

        // This is the last of the four singles; the other seven bindings are factories.
        module.single<CustomBrazeDeeplinkHandler>(definition = DeeplinkNavigationDefinitions(1) as Definition<CustomBrazeDeeplinkHandler>)
    }
}

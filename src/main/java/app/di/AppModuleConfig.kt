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
import org.koin.core.module.Module

// Registers the app-level singletons and factories in the root scope.
class AppModuleConfig : (Module) -> Unit {
    /**
     * Each single below is created once on first lookup and then shared. Each factory builds a new
     * instance on every lookup.
     */
    override fun invoke(module: Module) {
        // A single, so every lookup of MobileApplication gets the same object.
        module.single<MobileApplication>(definition = FeatureMainDefinitions(1))

        // A factory, so callers never share a MagnumParamsProvider instance.
        module.factory<MagnumParamsProvider>(definition = NetworkDefinitions(1))

        module.single<ComscoreWrapper>(definition = ConvivaOptOutRequestDefinitions(1))

        module.factory<SelectMarket>(definition = FeatureScopeDefinitions(1))

        module.factory<AnalyticsGlobalManager>(definition = ManagerDefinitionFactory(2))

        module.single<GetDeviceInfo>(definition = ServiceDefinitionFactory(2))

        module.factory<GetPlaylistForFrequencyVideo>(definition = VideoBeltDefinitions(1))

        module.factory<BrazeIAMDeeplinkHandler>(definition = HandlerDefinitionFactory(2))

        module.factory<BrazePushDeeplinkHandler>(definition = ConvivaOptOutDefinitions(1))

        module.factory<GetLatestNowcast>(definition = ConvivaOptOutRepositoryDefinitions(1))

        // A single, so this deeplink handler is shared, while the two Braze handlers above are
        // rebuilt per lookup.
        module.single<CustomBrazeDeeplinkHandler>(definition = DeeplinkNavigationDefinitions(1))
    }
}

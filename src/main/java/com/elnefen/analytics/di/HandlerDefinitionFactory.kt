/*
 * Builds one of five objects for Koin, chosen by the index fixed at construction. These are the
 * one-time Braze events handler for the analytics module, plus objects for the main, app, common
 * and navigation modules. Each branch first reads its owning module, then resolves its constructor
 * arguments from the given scope. If any argument has no definition, Koin's resolution error fails
 * the whole build.
 */
package com.elnefen.analytics.di

import android.content.SharedPreferences
import com.elnefen.analytics.sdks.braze.OneTimeBrazeEventsHandler
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.android.tv.domain.usecases.GetDeviceInfoImpl
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryMapper
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.feature_main.di.featureMainModule
import com.elnefen.feature_main.domain.video.GetLatestNowcastDataForPlaylist
import com.elnefen.feature_main.domain.videoBelts.GetNewsTabContent
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_navigation.ui.GlobalNavigator
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Several Koin definitions share this class; definitionIndex selects the one to run.
class HandlerDefinitionFactory(@JvmField val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, mutableParameters: ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> {
                // Touches the owning module first.
                koinAnalyticsModule
                // The analytics module registers this as a factory, so each lookup builds a new
                // handler.
                OneTimeBrazeEventsHandler(scope.get<CoroutineDispatcherProvider>(), scope.get<SharedPreferences>())
            }
            1 -> {
                featureMainModule
                GetNewsTabContent(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<GetAdsInfo>(),
                    scope.get<MagnumRepository>(),
                    scope.get<VideoContentBeltModelMapper>(),
                    scope.get<GetLatestNowcastDataForPlaylist>(),
                    scope.get<GetContinueWatchingBelt>()
                )
            }
            2 -> {
                koinAppModule
                // androidContext() needs the Android context given to Koin at startup; without it
                // this branch throws.
                GetDeviceInfoImpl(scope.androidContext())
            }
            3 -> {
                featureCommonModule
                IPDiscoveryMapper()
            }
            else -> {
                // Index 4 ends here, and so does any index above 3 or below 0.
                featureNavigationModule
                // GlobalNavigator needs the calling activity, passed as a parameter at lookup
                // time. If no BaseActivity is among the parameters, the definition throws rather
                // than build a navigator without one.
                val activity = mutableParameters.getOrNull<BaseActivity>(BaseActivity::class)
                    ?: throw DefinitionParameterException("No value found for type '${BaseActivity::class.getFullName()}'")
                GlobalNavigator(activity)
            }
        }
    }
}

/*
 * Acts as a shared Koin definition whose constructor index picks what it builds. That is the
 * Conviva analytics manager for the analytics module, or content, analytics, advertising-ID and
 * navigation objects for other modules. The index is fixed when a module registers the factory.
 * Each call resolves the branch's dependencies from the scope it receives.
 */
package com.elnefen.analytics.di

import android.content.Context
import com.elnefen.analytics.sdks.AnalyticsGlobalManagerImpl
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.conviva.ConvivaAnalyticsManagerImpl
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.feature_common.data.analytics.AdvertisingDeviceId
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.feature_main.di.featureMainModule
import com.elnefen.feature_main.domain.videoBelts.GetContentBelts
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_navigation.ui.GlobalNavigator
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Several Koin definitions share this class; definitionIndex selects the one to run.
class ManagerDefinitionFactory(@JvmField val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, mutableParameters: ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> {
                // Touches the owning module first.
                koinAnalyticsModule
                // This is registered as an eager single, so it runs once at Koin start. Resolving
                // FirebaseAnalyticsManager here builds that single first if it does not exist yet.
                ConvivaAnalyticsManagerImpl(scope.androidContext(), scope.get<FirebaseAnalyticsManager>(), false)
            }
            1 -> {
                featureMainModule
                // The dependencies are resolved into locals in this order. The constructor takes
                // the ads info before the mapper, so the argument order below differs from the
                // resolution order.
                val provider = scope.get<CoroutineDispatcherProvider>()
                val repository = scope.get<MagnumRepository>()
                val mapper = scope.get<VideoContentBeltModelMapper>()
                val info = scope.get<GetAdsInfo>()
                val belt = scope.get<GetContinueWatchingBelt>()
                val market = scope.get<GetSelectedMarket>()
                GetContentBelts(provider, repository, info, mapper, belt, market)
            }
            2 -> {
                koinAppModule
                // This combines the Braze and Firebase managers. Both are singles in the analytics
                // module, so every instance built here shares them.
                AnalyticsGlobalManagerImpl(scope.get<BrazeAnalyticsManager>(), scope.get<FirebaseAnalyticsManager>())
            }
            3 -> {
                featureCommonModule
                // Unlike the other branches, this asks the scope for a Context definition instead
                // of calling androidContext().
                AdvertisingDeviceId(scope.get<Context>())
            }
            else -> {
                // Index 4 is handled here, as is any index outside 0 to 3. It needs a BaseActivity
                // parameter at lookup, or it throws DefinitionParameterException.
                featureNavigationModule
                val activity = mutableParameters.getOrNull<BaseActivity>(BaseActivity::class)
                    ?: throw DefinitionParameterException("No value found for type '${BaseActivity::class.getFullName()}'")
                GlobalNavigator(activity)
            }
        }
    }
}

/*
 * Supplies Koin objects by index. Index 0 builds GetCarousel from the magnum repository, selected
 * market and ads info. Index 1 builds BrazePushDeeplinkHandler, which pulls eight dependencies
 * from the scope. Every other index builds a UserSessionRegistry over the dispatcher provider and
 * SharedPreferences. No branch reads call-time parameters.
 */
package com.elnefen.feature_main.di

import android.content.SharedPreferences
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.deeplink.BrazePushDeeplinkHandler
import com.elnefen.android.tv.domain.usecases.GetLatestNowcast
import com.elnefen.feature_common.data.session.UserSessionRegistry
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_main.domain.videoBelts.GetCarousel
import com.elnefen.feature_splash.usecases.StartMarket
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions selected by index; any index past the listed ones uses the last definition.
class FeatureScopeDefinitions(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Each branch resolves its dependencies only from the scope without qualifiers. Any type without
   * an unqualified definition in reach makes Koin fail when this index is invoked.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = when (definitionIndex) {
    // Both index 0 and index 1 resolve GetSelectedMarket, so both depend on that definition being
    // present.
    0 -> GetCarousel(
      scope.get<MagnumRepository>(qualifier = null, parameters = null),
      scope.get<GetSelectedMarket>(qualifier = null, parameters = null),
      scope.get<GetAdsInfo>(qualifier = null, parameters = null),
    )
    // Resolving this handler also resolves GetLatestNowcast, StartMarket and the other use cases
    // in the list. A failure in any of them fails the handler's creation.
    1 -> BrazePushDeeplinkHandler(
      scope.get<CoroutineDispatcherProvider>(qualifier = null, parameters = null),
      scope.get<GetPlaylistForFrequencyVideo>(qualifier = null, parameters = null),
      scope.get<GetSelectedMarket>(qualifier = null, parameters = null),
      scope.get<StartMarket>(qualifier = null, parameters = null),
      scope.get<GetOnLiveScreenVideoData>(qualifier = null, parameters = null),
      scope.get<GetLatestNowcast>(qualifier = null, parameters = null),
      scope.get<GetLiveAlertInfo>(qualifier = null, parameters = null),
      scope.get<FirebaseAnalyticsManager>(qualifier = null, parameters = null),
    )
    else -> UserSessionRegistry(
      scope.get<CoroutineDispatcherProvider>(qualifier = null, parameters = null),
      scope.get<SharedPreferences>(qualifier = null, parameters = null),
    )
  }
}

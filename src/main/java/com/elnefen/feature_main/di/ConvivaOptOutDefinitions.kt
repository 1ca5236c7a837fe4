/*
 * Builds Koin objects for one definition slot, picked by the definitionIndex given at
 * construction. Each call to invoke resolves the listed dependencies from the scope it is handed.
 * Index 0 builds a ConvivaOptOutRemoteDataSource and index 1 builds a GetLatestNowcast; any other
 * index returns the SelectedMarketAppPreferencesStore that the scope resolves.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.domain.usecases.GetLatestNowcast
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutApi
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRemoteDataSource
import com.elnefen.feature_main.domain.video.OnDemandNowcastMapper
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions selected by index; any index past the listed ones uses the last definition.
class ConvivaOptOutDefinitions(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * The ParametersHolder is ignored here, and every lookup uses no qualifier, so each requested
   * type needs an unqualified definition reachable from this scope or Koin raises an error.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = when (definitionIndex) {
    0 -> ConvivaOptOutRemoteDataSource(
      scope.get<ConvivaOptOutApi>(qualifier = null, parameters = null),
      scope.get<MarketRepository>(qualifier = null, parameters = null),
    )
    // Needs four dependencies, so a missing definition for any one of them fails the whole
    // construction.
    1 -> GetLatestNowcast(
      scope.get<CoroutineDispatcherProvider>(qualifier = null, parameters = null),
      scope.get<GetAdsInfo>(qualifier = null, parameters = null),
      scope.get<MagnumRepository>(qualifier = null, parameters = null),
      scope.get<OnDemandNowcastMapper>(qualifier = null, parameters = null),
    )
    else -> scope.get<SelectedMarketAppPreferencesStore>(qualifier = null, parameters = null)
  }
}

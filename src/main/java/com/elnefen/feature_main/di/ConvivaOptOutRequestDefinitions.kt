/*
 * Supplies Koin objects by index. Index 0 builds a RequestOptOutOfConvivaIfRequired from five
 * scope dependencies, 1 builds a MagnumParamsProviderImpl, and 2 resolves
 * SelectedMarketAppPreferencesStore. Any index of 3 or more builds a GlobalNavigator around a
 * BaseActivity. That activity must be passed in as a call-time parameter.
 */
package com.elnefen.feature_main.di

import android.content.Context
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.MagnumParamsProviderImpl
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepository
import com.elnefen.feature_main.domain.conviva.RequestOptOutOfConvivaIfRequired
import com.elnefen.feature_navigation.ui.GlobalNavigator
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Koin definitions selected by index; any index past the listed ones uses the last definition.
class ConvivaOptOutRequestDefinitions(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Only the fallback branch reads the ParametersHolder; indexes 0 to 2 work without any call-time
   * parameters.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = when (definitionIndex) {
    // Context is resolved from the scope like any other type, so a Context definition must be
    // registered for this to succeed.
    0 -> RequestOptOutOfConvivaIfRequired(
      scope.get<CoroutineDispatcherProvider>(qualifier = null, parameters = null),
      scope.get<Context>(qualifier = null, parameters = null),
      scope.get<ConvivaOptOutRepository>(qualifier = null, parameters = null),
      scope.get<MarketRepository>(qualifier = null, parameters = null),
      scope.get<SelectedAnalyticsIDLocalStore>(qualifier = null, parameters = null),
    )
    // Needs nothing from the scope or the parameters.
    1 -> MagnumParamsProviderImpl()
    // For indexes 3 and up, a missing BaseActivity parameter makes the fallback throw
    // DefinitionParameterException naming the full class name.
    2 -> scope.get<SelectedMarketAppPreferencesStore>(qualifier = null, parameters = null)
    else -> GlobalNavigator(
      it.getOrNull(BaseActivity::class)
        ?: throw DefinitionParameterException("No value found for type '${BaseActivity::class.getFullName()}'"),
    )
  }
}

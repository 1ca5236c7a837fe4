/*
 * Supplies Koin objects by index. Index 0 builds SelectedAnalyticsIDLocalStoreImpl from a
 * dispatcher provider and SharedPreferences. Index 1 wraps the in-app-message and push handlers in
 * a CustomBrazeDeeplinkHandler, and index 2 builds GetSelectedCity. Every index of 3 or more
 * builds a GlobalNavigator, which needs a BaseActivity passed at resolution time.
 */
package com.elnefen.feature_main.di

import android.content.SharedPreferences
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStoreImpl
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.deeplink.BrazeIAMDeeplinkHandler
import com.elnefen.android.tv.deeplink.BrazePushDeeplinkHandler
import com.elnefen.android.tv.deeplink.CustomBrazeDeeplinkHandler
import com.elnefen.feature_common.domain.market.GetSelectedCity
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_navigation.ui.GlobalNavigator
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Koin definitions selected by index; any index past the listed ones uses the last definition.
class DeeplinkNavigationDefinitions(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Indexes 0 to 2 read only the scope. The fallback reads the ParametersHolder and throws
   * DefinitionParameterException if it holds no BaseActivity.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = when (definitionIndex) {
    // SharedPreferences is resolved without a qualifier, so which preferences file is used depends
    // on the single unqualified definition in the scope.
    0 -> SelectedAnalyticsIDLocalStoreImpl(
      scope.get<CoroutineDispatcherProvider>(qualifier = null, parameters = null),
      scope.get<SharedPreferences>(qualifier = null, parameters = null),
    )
    // The two handlers are passed in this order, in-app-message first and then push, matching the
    // constructor's parameter order.
    1 -> CustomBrazeDeeplinkHandler(
      scope.get<BrazeIAMDeeplinkHandler>(qualifier = null, parameters = null),
      scope.get<BrazePushDeeplinkHandler>(qualifier = null, parameters = null),
    )
    // Depends only on MarketRepository.
    2 -> GetSelectedCity(
      scope.get<MarketRepository>(qualifier = null, parameters = null),
    )
    else -> GlobalNavigator(
      it.getOrNull(BaseActivity::class)
        ?: throw DefinitionParameterException("No value found for type '${BaseActivity::class.getFullName()}'"),
    )
  }
}

/*
 * Supplies Koin objects by index: 0 builds a ConvivaOptOutRepositoryImpl over the scope's
 * ConvivaOptOutRemoteDataSource, 1 returns the Koin Android application, and any other index
 * resolves SelectedMarketAppPreferencesStore.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.tv.MobileApplication
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRemoteDataSource
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepositoryImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definitions selected by index; any index past the listed ones uses the last definition.
class ConvivaOptOutRepositoryDefinitions(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Call-time parameters are not read; the result depends only on definitionIndex and the scope.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): Any? = when (definitionIndex) {
    0 -> ConvivaOptOutRepositoryImpl(
      scope.get<ConvivaOptOutRemoteDataSource>(qualifier = null, parameters = null),
    )
    // The cast throws ClassCastException if the Application registered with Koin is not a
    // MobileApplication.
    1 -> scope.androidApplication() as MobileApplication
    else -> scope.get<SelectedMarketAppPreferencesStore>(qualifier = null, parameters = null)
  }
}

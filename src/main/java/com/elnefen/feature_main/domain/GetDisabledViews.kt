/*
 * Builds the set of disabled views from the app config, the selected market and whether nowcast
 * data is available. A config failure is returned unchanged and the nowcast call is skipped.
 * Otherwise the nowcast result is made nullable, and buildDisabledViews picks one of two flag sets
 * depending on whether the market is national.
 */
package com.elnefen.feature_main.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_main.domain.model.DisabledViews
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumwrapper.domain.MagnumRepository

class GetDisabledViews(
    private val magnumRepository: MagnumRepository,
    private val getSelectedMarket: GetSelectedMarket
) {
    /**
     * A null selected market counts as not national.
     */
    private suspend fun isNational(): Boolean =
        getSelectedMarket.execute()?.isNational == true

    suspend fun buildDisabledViews(appConfig: AppConfig, nowcastData: NowcastData?): DisabledViews =
        if (isNational())
            /**
             * In a national market the config's news flag and the nowcast are ignored: positions
             * 1, 2 and 5 are true, 3 and 6 false, and 4 follows ott_hide_search.
             */
            DisabledViews(
                true,
                true,
                false,
                appConfig.ott_hide_search,
                true,
                false
            )
        else
            // Without nowcast data the news view is disabled as well
            DisabledViews(
                true,
                appConfig.ott_hide_news || nowcastData == null,
                false,
                appConfig.ott_hide_search,
                false,
                false
            )

    suspend fun execute(): Either<Throwable, DisabledViews> =
        when (val appConfig = magnumRepository.getAppConfig()) {
            is Either.Right -> {
                // A nowcast failure doesn't fail the whole result; a null value here disables news
                // in non-national markets.
                val nowcastData = magnumRepository.getNowcast().rightOrNull()
                Either.Right(buildDisabledViews(appConfig.value, nowcastData))
            }
            is Either.Left -> appConfig
        }
}

/*
 * Converts an AppConfig into StationResources that holds only its logo URL, where a null URL
 * becomes an empty string.
 */
package com.elnefen.feature_main.domain

import com.elnefen.feature_main.domain.model.StationResources
import com.elnefen.magnumapi.network.model.config.AppConfig

class StationResourcesMapper : (AppConfig) -> StationResources {
    override fun invoke(appConfig: AppConfig): StationResources = StationResources(
        appConfig.ott_logo_url.orEmpty()
    )
}

/*
 * Turns the hurricane threat meter feed unit into the app model; every missing field becomes 0 or
 * an empty string.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit

class HurricaneThreatMeterUnitMapper : BaseMapper<HurricaneThreatMeterUnitResponse, HurricaneThreatMeterUnit> {
    /**
     * A missing threat level reads as 0, the same as a level of 0 sent by the server.
     */
    override fun map(source: HurricaneThreatMeterUnitResponse) = HurricaneThreatMeterUnit(
        threatLevel = source.threat_level ?: 0,
        title = source.title.orEmpty(),
        articleCoid = source.article_coid ?: 0,
        externalUrl = source.external_url.orEmpty()
    )
}

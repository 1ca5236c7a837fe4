/*
 * Hurricane threat meter unit; all four fields are required and type starts as
 * hurricane_threat_meter.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class HurricaneThreatMeterUnit(
  val threatLevel: Int,
  val title: String,
  val articleCoid: Int,
  val externalUrl: String
) : FeedUnit(UnitType.hurricane_threat_meter)

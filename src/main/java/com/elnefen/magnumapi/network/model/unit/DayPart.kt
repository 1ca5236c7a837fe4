/*
 * Two day parts, DAY and NIGHT, as enum constants.
 */
package com.elnefen.magnumapi.network.model.unit

enum class DayPart {
  DAY,
  NIGHT
}

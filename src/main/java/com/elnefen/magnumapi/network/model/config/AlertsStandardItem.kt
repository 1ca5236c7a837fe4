/*
 * Describes one configurable alert and decides when two alert descriptions refer to the same
 * alert. An alert counts only when its type is one of the four known strings, and a standard alert
 * must also carry a non-empty attribute. Two valid alerts match when their types are equal, and
 * standard alerts must also share an attribute.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

data class AlertsStandardItem(
    var name: String? = null,
    var attribute: String? = null,
    var type: String? = null,
    var description: String? = null,
    var faqs_coid: Int = 0,
    var auto_join: Boolean = false,
) : Serializable {
    companion object {
        const val TYPE_STANDARD = "standard"
        const val TYPE_WEATHER = "weather"
        const val TYPE_LIGHTNING = "lightning"
        const val TYPE_PRECIPITATION = "precipitation"

        @JvmStatic
        fun isSameAlert(i1: AlertsStandardItem?, i2: AlertsStandardItem?) =
            when {
                // The identity check comes first, so two nulls count as the same alert.
                i1 === i2 -> true
                i1 == null || i2 == null -> false
                !i1.isValidAlert() || !i2.isValidAlert() -> false
                i1.type != i2.type -> false
                TYPE_STANDARD == i1.type -> {
                    i1.attribute == i2.attribute
                }
                TYPE_WEATHER == i1.type -> {
                    true
                }
                TYPE_LIGHTNING == i1.type -> {
                    true
                }
                TYPE_PRECIPITATION == i1.type -> {
                    true
                }
                else -> false
            }
    }

    /**
     * Example: type "standard" with attribute "" fails, while type "weather" with no attribute
     * passes.
     */
    fun isValidAlert() = (TYPE_STANDARD == type
        || TYPE_WEATHER == type
        || TYPE_LIGHTNING == type
        || TYPE_PRECIPITATION == type)
        && !(TYPE_STANDARD == type && attribute.isNullOrEmpty())
}

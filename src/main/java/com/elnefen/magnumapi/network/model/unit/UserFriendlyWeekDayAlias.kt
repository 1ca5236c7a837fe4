package com.elnefen.magnumapi.network.model.unit

/**
 * Names for the days of a forecast: today, tomorrow, then the weekdays.
 */
enum class UserFriendlyWeekDayAlias {
    /**
     * getByName matches on these names, so renaming a constant changes which input strings resolve
     * to it.
     */
    TODAY, TOMORROW, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    companion object {
        /**
         * The alias named like the day, in any letter case; null when none is.
         */
        @JvmStatic
        fun getByName(name: String?): UserFriendlyWeekDayAlias? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

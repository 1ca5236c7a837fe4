package tv.belsario.api

import kotlin.jvm.JvmField

/**
 * <p>
 * Allows you to exclude one or more flows from the Belsario SmartHelp. By
 * default, all available subflows are included.
 * </p>
 */
class SmartHelpOptions {
    /**
     * Bitmask of the enabled subflows. By default, all subflows are enabled.
     */
    @JvmField
    var enabledSubflows = SUBFLOW_CAST_INTRODUCTION or SUBFLOW_SMART_INSTALL

    /**
     * Single-bit flags meant to be combined with or; both default to set, giving 0x04 or 0x08 =
     * 0x0C.
     */
    companion object {
        /**
         * Cast introduction subflow
         */
        const val SUBFLOW_CAST_INTRODUCTION = 0x04

        /**
         * Smart install subflow
         */
        const val SUBFLOW_SMART_INSTALL = 0x08
    }
}

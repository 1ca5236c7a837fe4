/*
 * Pairs an optional adapter object with a Long position.
 */
package com.elnefen.feature_common.domain.belsario

class BelsarioClickedCastEventReceive(
    val belsarioAdapterObject: BelsarioAdapterObject?,
    val position: Long
)

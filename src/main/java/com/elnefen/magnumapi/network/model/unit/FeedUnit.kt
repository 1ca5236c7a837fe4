/*
 * Serializable base for feed units; subclasses set type through the constructor, style defaults to
 * dark and suppressSpace to false.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType

import java.io.Serializable

open class FeedUnit(
    var type: UnitType? = null,
    var style: SectionStyle = SectionStyle.dark,
    var suppressSpace: Boolean = false
) : Serializable

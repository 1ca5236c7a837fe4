/*
 * Returns one of two scope-built objects for variants 0 and 1, or an equality result for any other
 * variant.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.usecases.GetStationLettersImpl
import com.elnefen.feature_main.settings.domain.LegalLinksMapper
import org.koin.core.scope.Scope

/**
 * Definition bodies selected by [variant]. The last variant compares its two
 * arguments for equality.
 */
class LegalLinksMapperDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        // Only the first two branches cast the first argument, so the comparison accepts nulls;
        // Kotlin == is true for two nulls and otherwise calls equals on the first value.
        when (variant) {
            0 -> {
                val scope = first as Scope
                return LegalLinksMapper(scope.get())
            }
            1 -> {
                val scope = first as Scope
                return GetStationLettersImpl(scope.get())
            }
            else -> return first == second
        }
    }
}

/*
 * Builds one of three objects from the Koin Scope passed first, chosen by variant; the second
 * argument is unused, and every variant other than 0 and 1 builds the last type.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.framework.location.GetLocationViaFusedProvider
import com.elnefen.feature_main.settings.domain.usecases.GetLegalLinks
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** Definition bodies selected by [variant]. */
class LegalLinksUseCaseDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        return when (variant) {
            0 -> GetLegalLinks(
                scope.get(),
                scope.get(),
                scope.get()
            )
            // androidContext() reads the Context registered at Koin startup and throws if none was
            // given.
            1 -> GetLocationViaFusedProvider(scope.androidContext(), scope.get())
            else -> LoadMarketResources(scope.get())
        }
    }
}

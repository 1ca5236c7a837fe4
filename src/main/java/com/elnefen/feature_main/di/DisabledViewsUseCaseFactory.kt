package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_main.domain.GetDisabledViews
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.scope.Scope

// The last branch pairs its arguments, so they are only taken as a Scope where one is needed
class DisabledViewsUseCaseFactory(val index: Int) : (Any?, Any?) -> Any {
    /**
     * Parameters are untyped: branches 0 and 1 throw ClassCastException unless p1 is a Scope,
     * while p2 is ignored there.
     */
    override fun invoke(p1: Any?, p2: Any?) = when (index) {
        0 -> {
            val scope = p1 as Scope
            GetDisabledViews(magnumRepository = scope.get(MagnumRepository::class), getSelectedMarket = scope.get(GetSelectedMarket::class))
        }
        1 -> {
            val scope = p1 as Scope
            GetMarketList(repository = scope.get(IpmanRepository::class))
        }
        else -> p1 to p2
    }
}

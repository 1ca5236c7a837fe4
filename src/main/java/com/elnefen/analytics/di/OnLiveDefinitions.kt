/*
 * Serves two kinds of call through one function shape: indices 0 to 2 build objects from a Koin
 * scope, while any other index acts as one step of a fold over coroutine context elements. Each
 * scope branch casts the first argument itself, so an instance used as a fold step never needs a
 * Scope.
 */
package com.elnefen.analytics.di

import com.elnefen.analytics.sdks.AnalyticsGlobalManagerImpl
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.presentation.onlive.OnLiveViewModel
import com.elnefen.feature_search.domain.usecases.GetSearchRecommendations
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import org.koin.core.scope.Scope

/**
 * Koin definition bodies; [definitionIndex] selects which instance is built.
 * The last index instead folds coroutine context elements, reporting whether
 * any of them is a [CopyableThreadContextElement].
 */
class OnLiveDefinitions(val definitionIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (definitionIndex) {
            0 -> {
                val scope = first as Scope
                return AnalyticsGlobalManagerImpl(
                    scope.get<BrazeAnalyticsManager>(),
                    scope.get<FirebaseAnalyticsManager>()
                )
            }

            1 -> {
                val scope = first as Scope
                return OnLiveViewModel(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<GetOnLiveScreenVideoData>()
                )
            }

            2 -> {
                val scope = first as Scope
                return GetSearchRecommendations(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<MagnumRepository>()
                )
            }

            else -> {
                // Once the accumulator is true it stays true; folding the elements plain,
                // copyable, plain from an initial false gives false, true, true.
                val foundSoFar = first as Boolean
                // This cast runs even when the result is already true, so a second argument that
                // is not a context element still throws.
                val element = second as CoroutineContext.Element
                return foundSoFar || element is CopyableThreadContextElement<*>
            }
        }
    }
}

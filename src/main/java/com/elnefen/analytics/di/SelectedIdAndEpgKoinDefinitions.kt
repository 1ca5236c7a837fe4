/*
 * Supplies several Koin definition bodies and one coroutine-context fold step through a single
 * Function2, chosen by the kind given at construction. Kinds 0 and 1 cast the arguments to Scope
 * and ParametersHolder and build the selected-analytics-ID store or the full EPG view model from
 * scope lookups. Kind 2 passes both arguments to createApiService. Any other kind treats the
 * arguments as an accumulated CoroutineContext and one element, and adds the element to the
 * context.
 */
package com.elnefen.analytics.di

import android.content.SharedPreferences
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStoreImpl
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_main.epg.presentation.FullEpgViewModel
import com.elnefen.magnumwrapper.di.createApiService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared body of several definition lambdas; [kind] selects which one runs.
 * The last branch folds coroutine context elements, copying copyable thread context elements for a child.
 */
class SelectedIdAndEpgKoinDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The opt-ins are needed for CopyableThreadContextElement, which only the fallback branch
     * uses.
     */
    @OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val scope = first as Scope
            // The holder is cast but never used; the cast still throws if the second argument is
            // not a ParametersHolder.
            second as ParametersHolder
            SelectedAnalyticsIDLocalStoreImpl(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<SharedPreferences>()
            )
        }
        1 -> {
            val scope = first as Scope
            second as ParametersHolder
            FullEpgViewModel(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<GetFullEpg>()
            )
        }
        2 -> createApiService(first as Scope, second as ParametersHolder)
        else -> {
            val context = first as CoroutineContext
            val element = second as CoroutineContext.Element
            // A copyable element is replaced by its copyForChild result, so the child gets its own
            // copy of the thread-local state. For example, folding element E into context C gives
            // C + E.copyForChild() rather than C + E.
            if (element is CopyableThreadContextElement<*>) {
                context + element.copyForChild()
            } else {
                // plus replaces any element already in the context that has the same key.
                context + element
            }
        }
    }
}

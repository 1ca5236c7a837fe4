/*
 * Builds Koin definitions from one function object whose kind, fixed at construction, picks the
 * branch. invoke casts its two arguments to a Scope and a ParametersHolder, then resolves the
 * dependencies for that kind from the scope. Kind 0 yields the DMA local store, kind 1 the shows
 * view model, and any other kind is handed to createDewyApi together with the holder.
 */
package com.elnefen.analytics.di

import android.content.SharedPreferences
import com.elnefen.analytics.data.DMALocalStoreImpl
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_main.domain.shows.GetSeasonsByShowId
import com.elnefen.feature_main.domain.shows.MapEpisodesIntoVODPlaylist
import com.elnefen.feature_main.presentation.shows.ShowsViewModel
import com.elnefen.magnumwrapper.di.createDewyApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Shared body of several definition lambdas; [kind] selects which one runs. */
class DmaAndShowsKoinDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Both casts run before kind is checked, so a wrong argument type throws ClassCastException
     * for every kind.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        val holder = second as ParametersHolder
        return when (kind) {
            0 -> DMALocalStoreImpl(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<SharedPreferences>()
            )
            // Four lookups run in constructor order; Koin's get throws if any of these types has
            // no definition.
            1 -> ShowsViewModel(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<GetSeasonsByShowId>(),
                scope.get<MapEpisodesIntoVODPlaylist>(),
                scope.get<GetProgressForVideoItems>()
            )
            else -> createDewyApi(scope, holder)
        }
    }
}

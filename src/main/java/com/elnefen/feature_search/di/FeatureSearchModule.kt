/*
 * Registers the search feature with Koin: the mapper and both use cases as factories, so each
 * resolution builds a new instance, and the search view model through the view-model DSL.
 */
package com.elnefen.feature_search.di

import com.elnefen.feature_search.data.VideoSearchMapper
import com.elnefen.feature_search.domain.usecases.GetSearchRecommendations
import com.elnefen.feature_search.domain.usecases.GetVideoSearchPlaylist
import com.elnefen.feature_search.presentation.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val featureSearchModule: Module = module {

    factory { VideoSearchMapper() }
    // Each get() is resolved by its constructor parameter's type, so those types must be
    // registered in some loaded module.
    factory { GetVideoSearchPlaylist(get(), get(), get(), get()) }
    factory { GetSearchRecommendations(get(), get()) }

    viewModel { SearchViewModel(get(), get(), get(), get(), get()) }

}

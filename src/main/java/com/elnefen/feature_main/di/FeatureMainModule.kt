/*
 * Declares the Koin dependency graph for the main feature: mappers, API services, remote data
 * sources, repositories, use cases and view models for its screens, plus live alerts, ads, EPG and
 * opt-out wiring. Nothing here runs when the module loads; each lambda runs only when its type is
 * first requested, so the order of declarations does not matter. Every `get()` is resolved from
 * the constructor parameter's type at that moment, and a type with no binding in any loaded module
 * fails then, at runtime, not at compile time. `single` bindings are built once per Koin container
 * and shared, while `factory` bindings build a fresh object on every request.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.liveAlertBar.LiveAlertApi
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertInfoMapper
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRepositoryImpl
import com.elnefen.feature_common.domain.liveAlert.LiveAlertRepository
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutApi
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRemoteDataSource
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepository
import com.elnefen.feature_main.data.convivaOptOut.ConvivaOptOutRepositoryImpl
import com.elnefen.feature_main.data.epg.EpgApi
import com.elnefen.feature_main.data.epg.EpgMapper
import com.elnefen.feature_main.data.epg.EpgRemoteDataSource
import com.elnefen.feature_main.data.epg.EpgRepositoryImpl
import com.elnefen.feature_main.data.shows.SeasonsResponseToSeasonsMapper
import com.elnefen.feature_main.domain.GetDisabledViews
import com.elnefen.feature_main.domain.GetStationResources
import com.elnefen.feature_main.domain.conviva.RequestOptOutOfConvivaIfRequired
import com.elnefen.feature_main.domain.epg.EpgRepository
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.feature_main.domain.shows.GetSeasonsByShowId
import com.elnefen.feature_main.domain.shows.MapEpisodesIntoVODPlaylist
import com.elnefen.feature_main.domain.video.GetHomeScreenVideoData
import com.elnefen.feature_main.domain.video.GetLatestNowcastDataForPlaylist
import com.elnefen.feature_main.domain.video.GetNewsTabVideoData
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_main.domain.video.OnDemandNowcastMapper
import com.elnefen.feature_main.domain.videoBelts.GetCarousel
import com.elnefen.feature_main.domain.videoBelts.GetContentBelts
import com.elnefen.feature_main.domain.videoBelts.GetNewsTabContent
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_main.epg.presentation.FullEpgViewModel
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_main.presentation.news.NewsViewModel
import com.elnefen.feature_main.presentation.ondemand.OnDemandViewModel
import com.elnefen.feature_main.presentation.onlive.OnLiveViewModel
import com.elnefen.feature_main.presentation.shows.ShowsViewModel
import com.elnefen.feature_main.settings.domain.LegalLinksMapper
import com.elnefen.feature_main.settings.domain.usecases.GetFeedbackInfo
import com.elnefen.feature_main.settings.domain.usecases.GetLegalLinks
import com.elnefen.feature_main.settings.domain.usecases.GetUserInfo
import com.elnefen.feature_main.settings.presentation.SettingsViewModel
import com.elnefen.feature_main.ui.MainActivityCommandBus
import com.elnefen.feature_main.usecases.GetAdsInfoImpl
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.feature_common.data.RemoteApiBuilder
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Must be passed to Koin at startup together with modules that supply the types requested here but
 * not declared here, such as `MagnumParamsProvider`.
 */
val featureMainModule = module {

    // `single` is what lets every class that resolves the bus share one object; as a `factory`,
    // each one would get its own bus and never see the others' commands.
    single { MainActivityCommandBus() }

    // A `factory` with no state of its own: each resolution, for example from `MainViewModel`,
    // gets a new `GetStationResources`.
    factory { GetStationResources(get()) }

    factory { VideoContentBeltModelMapper() }

    factory { MapVideoPlaylistIntoVODPlaylist() }

    factory { MapEpisodesIntoVODPlaylist() }

    factory { MapNowcastPlaylistItemIntoVODPlaylist(get(), get()) }

    factory { GetContentBelts(get(), get(), get(), get(), get(), get()) }

    factory { GetNewsTabContent(get(), get(), get(), get(), get(), get()) }

    factory { SeasonsResponseToSeasonsMapper() }

    factory { GetSeasonsByShowId(get(), get(), get(), get()) }

    factory {
        GetPlaylistForFrequencyVideo(
            get(),
            get(),
            get()
        )
    }

    factory { GetCarousel(get(), get(), get()) }

    // Declared with `factory` rather than Koin's `viewModel` DSL, so each `get()` returns a new
    // instance; keeping one per screen depends on how the caller obtains it.
    factory { MainViewModel(get(), get(), get(), get(), get(), get()) }

    // The screen name comes as a definition parameter; the content refreshes every 60 s.
    factory { params ->
        OnDemandViewModel(params.get(), 60_000L, get(), get(), get(), get(), get(), get(), get(), get())
    }

    factory { OnLiveViewModel(get(), get()) }

    factory { NewsViewModel(get(), get(), get(), get(), get(), get(), get()) }

    factory { FullEpgViewModel(get(), get()) }

    factory { ShowsViewModel(get(), get(), get(), get()) }

    factory {
        SettingsViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The binding is registered under the interface `GetAdsInfo`, so consumers must request
    // `GetAdsInfo`; requesting `GetAdsInfoImpl` directly finds no definition.
    single<GetAdsInfo> { GetAdsInfoImpl(get(), get(), get(), get()) }

    // One builder serves the whole container, so anything it holds is shared by every class that
    // resolves it.
    single {
        PublicaAdsURLBuilder(
            get(),
            get()
        )
    }

    factory {
        GetFrequencyLivestreamPlaybackData(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory { OnDemandNowcastMapper() }

    factory {
        GetNewsTabVideoData(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        GetHomeScreenVideoData(
            get(),
            get()
        )
    }

    factory {
        GetOnLiveScreenVideoData(
            get(),
            get()
        )
    }

    factory { GetDisabledViews(get(), get()) }

    factory { EpgMapper() }

    // The explicit `EpgApi` type argument fixes the binding type and, through inference, what
    // `buildService` must return; being a `factory`, a new service object is built per resolution.
    factory<EpgApi> { RemoteApiBuilder.buildService("https://www.google.com") }

    factory {
        EpgRemoteDataSource(
            get(),
            get(),
            get()
        )
    }

    // Unlike the live-alert repository below, this repository is a `single`, so each short-lived
    // `GetFullEpg` receives the same instance and any state it keeps.
    single<EpgRepository> {
        EpgRepositoryImpl(
            get()
        )
    }

    factory {
        GetFullEpg(
            get()
        )
    }

    factory { GetLatestNowcastDataForPlaylist(get(), get(), get()) }

    // `androidContext()` works only if Koin was started with an Android context; otherwise
    // resolving `LegalLinksMapper` fails.
    factory { LegalLinksMapper(androidContext()) }

    factory { GetLegalLinks(get(), get(), get()) }

    factory { GetUserInfo(get()) }

    factory { GetFeedbackInfo(get(), get(), get(), get(), get()) }

    factory { LiveAlertInfoMapper() }

    // Same pattern as `EpgApi`: the type argument selects the service interface built from the
    // given base URL.
    factory<LiveAlertApi> { RemoteApiBuilder.buildService("https://www.google.com") }

    // One `Environment` is shared by every `LiveAlertRemoteDataSource`, even though each data
    // source is built fresh.
    single { getLiveAlertsEnvironment(get<MagnumParamsProvider>().baseUrl) }

    factory { LiveAlertRemoteDataSource(get(), get(), get()) }

    // A `factory`, so each `GetLiveAlertInfo` gets its own repository and nothing the repository
    // holds is shared between them, even though the environment beneath it is shared.
    factory<LiveAlertRepository> { LiveAlertRepositoryImpl(get()) }

    // Three dependencies resolved by type; the repository among them arrives through the
    // `LiveAlertRepository` interface binding above.
    factory { GetLiveAlertInfo(get(), get(), get()) }

    // The base URL comes from the Magnum base URL passed through getConvivaOptOutUrl.
    factory<ConvivaOptOutApi> {
        // Because this is a `factory`, `baseUrl` is read and the URL rebuilt on every resolution,
        // so a changed value on `MagnumParamsProvider` applies to the next service built, not to
        // ones already built.
        RemoteApiBuilder.buildService(getConvivaOptOutUrl(get<MagnumParamsProvider>().baseUrl))
    }

    factory {
        ConvivaOptOutRemoteDataSource(
            get(),
            get()
        )
    }

    // Bound under the interface type, so `ConvivaOptOutRepositoryImpl` itself cannot be requested
    // directly.
    factory<ConvivaOptOutRepository> {
        ConvivaOptOutRepositoryImpl(
            get()
        )
    }

    // The positional `get()` calls depend on constructor parameter order only through their
    // types. Two parameters of the same type would both receive the same binding.
    factory { RequestOptOutOfConvivaIfRequired(get(), androidContext(), get(), get(), get()) }

}

/*
 * Registers this feature's Koin definitions: preferences-backed market stores, remote APIs for IP
 * discovery, ipman and CCPA, use cases, the video progress database and the live alert bar view
 * model. Each get() is resolved by type when a definition is first requested, not in listing
 * order, so entries may be reordered as long as every requested type stays registered. Lifetimes
 * matter: objects that keep state in fields, such as the ipman repository's list cache and the
 * database, are singles.
 */
package com.elnefen.feature_common.di

import android.content.Context
import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.CCPA_BASE_URL
import com.elnefen.feature_common.data.IPMAN_BASE_URL
import com.elnefen.feature_common.data.IPMAN_DEV_PATH_URL
import com.elnefen.feature_common.data.IPMAN_PROD_PATH_URL
import com.elnefen.feature_common.data.IP_DISCOVERY_URL
import com.elnefen.feature_common.data.RemoteApiBuilder
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.data.analytics.AdvertisingDeviceId
import com.elnefen.feature_common.data.analytics.DeviceAdId
import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionApi
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStore
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStoreImpl
import com.elnefen.feature_common.data.ccpa.data.CCPARepositoryImpl
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryApi
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryMapper
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryRemoteDataSource
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryRepositoryImpl
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryConfigRepository
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryDataSource
import com.elnefen.feature_common.data.ipman.IpmanApi
import com.elnefen.feature_common.data.ipman.IpmanMapper
import com.elnefen.feature_common.data.ipman.IpmanRemoteDataSource
import com.elnefen.feature_common.data.session.UserSessionRegistry
import com.elnefen.feature_common.domain.ipman.IpmanDataSource
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketList
import com.elnefen.feature_common.domain.market.GetMarketTimezone
import com.elnefen.feature_common.domain.market.GetSelectedCity
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.market.GetSelectedZipCode
import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.domain.market.MarketRepository
import com.elnefen.feature_common.domain.market.SelectMetroZipCodeAndCity
import com.elnefen.feature_common.domain.market.SelectedMarketLocalStore
import com.elnefen.feature_common.domain.market.SelectedMetroCodeZipCodeAndCityLocalStore
import com.elnefen.feature_common.domain.market.SelectedOptOutInfoLocalStore
import com.elnefen.feature_common.domain.usecases.GetStationLettersImpl
import com.elnefen.feature_common.domain.usecases.session.IsReturningUserUseCase
import com.elnefen.feature_common.domain.video.data.local.AppDatabase
import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDAO
import com.elnefen.feature_common.domain.video.progress.VideoProgressDataSource
import com.elnefen.feature_common.domain.video.progress.VideoProgressLocalDataSource
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepositoryImpl
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_common.domain.video.progress.usecase.GetFrequencyVideo
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItemsImpl
import com.elnefen.feature_common.domain.video.progress.usecase.GetVideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.GetVideoProgressImpl
import com.elnefen.feature_common.domain.video.progress.usecase.SaveVideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.SaveVideoProgressImpl
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The shared definitions of the app: selected market and its stores, market lookup (ipman), IP
 * discovery, CCPA, sessions, watch progress and the live alert bar. Singles are shared by every
 * consumer; factories build a new instance per injection.
 */
val featureCommonModule = module {
    // One private preferences file serves the session registry and every other definition that
    // resolves SharedPreferences, so their keys share one namespace and must not collide.
    single<SharedPreferences> { androidContext().getSharedPreferences("com.elnefen.android.prefs", Context.MODE_PRIVATE) }
    // The argument order is Default, Main, IO.
    single { CoroutineDispatcherProvider(Dispatchers.Default, Dispatchers.Main, Dispatchers.IO) }
    // This single store instance is exposed below under three interfaces, so all three see the
    // same state.
    single { SelectedMarketAppPreferencesStore(get(), get()) }
    single { IsReturningUserUseCase(get(), get()) }
    single { UserSessionRegistry(get(), get()) }
    single<SelectedMarketLocalStore> { get<SelectedMarketAppPreferencesStore>() }
    single<SelectedMetroCodeZipCodeAndCityLocalStore> { get<SelectedMarketAppPreferencesStore>() }
    single<SelectedOptOutInfoLocalStore> { get<SelectedMarketAppPreferencesStore>() }
    single { MarketRepository(get(), get(), get(), get()) }
    factory { GetSelectedMarket(get()) }
    factory { GetSelectedMetroCode(get()) }
    factory { GetSelectedCity(get()) }
    // The context comes from androidContext, the one given to Koin at startup, rather than from
    // any screen.
    single<DeviceAdId> { AdvertisingDeviceId(androidContext()) }
    factory { IPDiscoveryMapper() }
    // Built once, whereas the ipman and CCPA services below are factories and build a new service
    // through RemoteApiBuilder on each injection.
    single { RemoteApiBuilder.buildService<IPDiscoveryApi>(IP_DISCOVERY_URL) }
    single<IPDiscoveryConfigRepository> { IPDiscoveryRepositoryImpl(get()) }
    factory { GetIPDiscoveryInfo(get()) }
    factory<IPDiscoveryDataSource> { IPDiscoveryRemoteDataSource(get(), get()) }
    factory { GetSelectedZipCode(get()) }
    factory { SelectMetroZipCodeAndCity(get()) }
    factory { IpmanMapper() }
    // Must stay a single: the repository keeps its station-list cache in a field, and a new
    // instance would start empty and lose the 15-minute reuse.
    single { IpmanRepository(get()) }
    factory { GetMarketInfo(get()) }
    factory { GetMarketList(get()) }
    factory { RemoteApiBuilder.buildService<IpmanApi>(IPMAN_BASE_URL) }
    // Production backends use the production ipman path, all others the dev one.
    factory<IpmanDataSource> {
        // The check is a plain substring test run on each injection, so "prod" anywhere in the
        // base URL selects the production path.
        val envPath = if (get<MagnumParamsProvider>().baseUrl.contains("prod")) IPMAN_PROD_PATH_URL else IPMAN_DEV_PATH_URL
        IpmanRemoteDataSource(get(), get(), envPath)
    }
    // Koin's viewModel definition ties the instance to the Android ViewModel lifecycle of its
    // owner, so it survives configuration changes instead of being rebuilt on each injection.
    viewModel { LiveAlertBarViewModel(get(), get()) }
    // A new service is built per injection through RemoteApiBuilder, as for the ipman API.
    factory { RemoteApiBuilder.buildService<CCPACloudFunctionApi>(CCPA_BASE_URL) }
    factory<CCPALocalStore> { CCPALocalStoreImpl(get(), get()) }
    single<CCPARepository> { CCPARepositoryImpl(get(), get(), get(), get()) }
    single<GetStationLetters> { GetStationLettersImpl(get()) }
    factory { LoadMarketResources(get()) }
    factory<SaveVideoProgress> { SaveVideoProgressImpl(get()) }
    factory<GetVideoProgress> { GetVideoProgressImpl(get()) }
    factory<GetProgressForVideoItems> { GetProgressForVideoItemsImpl(get()) }
    // The repository and the local data source are singles, while the progress use cases above are
    // factories built per injection.
    single<VideoProgressRepository> { VideoProgressRepositoryImpl(get()) }
    single<VideoProgressDataSource> { VideoProgressLocalDataSource(get()) }
    // As a single, one database object exists for the app, and the DAO below is taken from this
    // instance rather than from a new one.
    single { AppDatabase.createNewInstance(androidContext()) }
    single<PlaylistItemDAO> { get<AppDatabase>().playlistItemDao() }
    // Unlike most use cases here, these two are singles, so any state they hold lasts for the
    // app's lifetime.
    single { GetFrequencyVideo(get(), get(), get()) }
    single { GetContinueWatchingBelt(get(), get()) }
    factory { GetMarketTimezone(get()) }
}

/*
 * Supplies Koin registration bodies for the station selection feature as a function object: the
 * caller passes a Koin Module as input, and caseIndex picks which set of bindings is added to it.
 * Index 0 binds only the station selection view model. Index 1 binds the shared preferences,
 * market, IP discovery, ipman, CCPA, station letter and video progress types, each as a single or
 * a factory built by an imported Definition class. The object keeps no state besides caseIndex.
 * Koin resolves bindings when they are requested, so the order of registration inside a block does
 * not decide which dependencies are found.
 */
package com.elnefen.feature_station_selection.di

import android.content.SharedPreferences
import app.functional.SelectMetroZipCodeAndCityDefinition
import app.functional.ViewModelBeanDefinition
import com.elnefen.analytics.di.DeviceAdIdDefinition
import com.elnefen.analytics.di.GetIPDiscoveryInfoDefinition
import com.elnefen.analytics.di.IPDiscoveryConfigRepositoryDefinition
import com.elnefen.analytics.di.IPDiscoveryDataSourceDefinition
import com.elnefen.analytics.di.IPDiscoveryMapperDefinition
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.data.analytics.DeviceAdId
import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionApi
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStore
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryApi
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryMapper
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryConfigRepository
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryDataSource
import com.elnefen.feature_common.data.ipman.IpmanApi
import com.elnefen.feature_common.data.ipman.IpmanMapper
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
import com.elnefen.feature_common.domain.usecases.session.IsReturningUserUseCase
import com.elnefen.feature_common.domain.video.data.local.AppDatabase
import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDAO
import com.elnefen.feature_common.domain.video.progress.VideoProgressDataSource
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_common.domain.video.progress.usecase.GetFrequencyVideo
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_common.domain.video.progress.usecase.GetVideoProgress
import com.elnefen.feature_common.domain.video.progress.usecase.SaveVideoProgress
import com.elnefen.feature_common.ui.alerts.LiveAlertBarViewModel
import com.elnefen.feature_main.di.AppDatabaseDefinition
import com.elnefen.feature_main.di.CCPACloudFunctionApiDefinition
import com.elnefen.feature_main.di.CCPALocalStoreDefinition
import com.elnefen.feature_main.di.CCPARepositoryDefinition
import com.elnefen.feature_main.di.CoroutineDispatcherProviderDefinition
import com.elnefen.feature_main.di.GetContinueWatchingBeltDefinition
import com.elnefen.feature_main.di.GetFrequencyVideoDefinition
import com.elnefen.feature_main.di.GetMarketInfoDefinition
import com.elnefen.feature_main.di.GetMarketListDefinition
import com.elnefen.feature_main.di.GetMarketTimezoneDefinition
import com.elnefen.feature_main.di.GetProgressForVideoItemsDefinition
import com.elnefen.feature_main.di.GetSelectedCityDefinition
import com.elnefen.feature_main.di.GetSelectedMarketDefinition
import com.elnefen.feature_main.di.GetSelectedMetroCodeDefinition
import com.elnefen.feature_main.di.GetStationLettersDefinition
import com.elnefen.feature_main.di.GetVideoProgressDefinition
import com.elnefen.feature_main.di.IPDiscoveryApiDefinition
import com.elnefen.feature_main.di.IpmanApiDefinition
import com.elnefen.feature_main.di.IpmanDataSourceDefinition
import com.elnefen.feature_main.di.IpmanMapperDefinition
import com.elnefen.feature_main.di.IpmanRepositoryDefinition
import com.elnefen.feature_main.di.IsReturningUserUseCaseDefinition
import com.elnefen.feature_main.di.LiveAlertBarViewModelDefinition
import com.elnefen.feature_main.di.LoadMarketResourcesDefinition
import com.elnefen.feature_main.di.MarketRepositoryDefinition
import com.elnefen.feature_main.di.PlaylistItemDAODefinition
import com.elnefen.feature_main.di.SaveVideoProgressDefinition
import com.elnefen.feature_main.di.SelectedMarketAppPreferencesStoreDefinition
import com.elnefen.feature_main.di.SelectedMarketLocalStoreDefinition
import com.elnefen.feature_main.di.SelectedMetroCodeZipCodeAndCityLocalStoreDefinition
import com.elnefen.feature_main.di.SelectedOptOutInfoLocalStoreDefinition
import com.elnefen.feature_main.di.SharedPreferencesDefinition
import com.elnefen.feature_main.di.UserSessionRegistryDefinition
import com.elnefen.feature_main.di.VideoProgressDataSourceDefinition
import com.elnefen.feature_main.di.VideoProgressRepositoryDefinition
import com.elnefen.feature_station_selection.presentation.StationSelectionViewModel
import com.elnefen.magnumwrapper.domain.usecase.GetStationLetters
import org.koin.core.module.Module

/**
 * Koin module body selected by [caseIndex]: 0 registers the station selection definitions,
 * 1 registers the shared feature definitions.
 */
class StationSelectionKoinModule(@JvmField val caseIndex: Int) : (Any?) -> Unit {
    /**
     * Dispatches on caseIndex. Because input is typed Any?, each branch casts it to the type it
     * expects, and a mismatched input fails at that cast before anything is registered.
     */
    override fun invoke(input: Any?) {
        when (caseIndex) {
            // Case 0 registers a single binding.
            0 -> {
                // The cast throws for null or for any input that is not a Module, so the caller
                // must pass the module being built.
                val module = input as Module
                // view model
                module.factory<StationSelectionViewModel>(definition = ViewModelBeanDefinition(2))
            }
            // Case 1 is the shared set. Koin rebuilds a single once per container, on first
            // request, and a factory on every request.
            1 -> {
                val module = input as Module
                // As a single, every request for SharedPreferences in the container returns the
                // same instance, created the first time it is asked for.
                module.single<SharedPreferences>(definition = SharedPreferencesDefinition(2))
                module.single<CoroutineDispatcherProvider>(definition = CoroutineDispatcherProviderDefinition(1))
                module.single<SelectedMarketAppPreferencesStore>(definition = SelectedMarketAppPreferencesStoreDefinition(2))
                module.single<IsReturningUserUseCase>(definition = IsReturningUserUseCaseDefinition(1))
                module.single<UserSessionRegistry>(definition = UserSessionRegistryDefinition(2))
                // The three local stores and the market repository below are all singles, so state
                // they hold is shared by everyone who injects them.
                module.single<SelectedMarketLocalStore>(definition = SelectedMarketLocalStoreDefinition(2))
                module.single<SelectedMetroCodeZipCodeAndCityLocalStore>(definition = SelectedMetroCodeZipCodeAndCityLocalStoreDefinition(2))
                module.single<SelectedOptOutInfoLocalStore>(definition = SelectedOptOutInfoLocalStoreDefinition(2))
                module.single<MarketRepository>(definition = MarketRepositoryDefinition(2))
                // These selected-market getters are factories, so each injection gets a new object
                // and none of them carries state from one injection to the next.
                module.factory<GetSelectedMarket>(definition = GetSelectedMarketDefinition(2))
                module.factory<GetSelectedMetroCode>(definition = GetSelectedMetroCodeDefinition(2))
                module.factory<GetSelectedCity>(definition = GetSelectedCityDefinition(2))
                // The device ad id and IP discovery definitions here come from the analytics di
                // package, while most others come from feature_main's di package.
                module.single<DeviceAdId>(definition = DeviceAdIdDefinition(3))
                module.factory<IPDiscoveryMapper>(definition = IPDiscoveryMapperDefinition(3))
                module.single<IPDiscoveryApi>(definition = IPDiscoveryApiDefinition(2))
                // Only the config repository and the api in this group are singles. The mapper,
                // the use case and the data source are rebuilt on each request.
                module.single<IPDiscoveryConfigRepository>(definition = IPDiscoveryConfigRepositoryDefinition(3))
                module.factory<GetIPDiscoveryInfo>(definition = GetIPDiscoveryInfoDefinition(3))
                module.factory<IPDiscoveryDataSource>(definition = IPDiscoveryDataSourceDefinition(3))
                // This binding reuses the ViewModelBeanDefinition class from case 0, with index 3
                // instead of 2, to supply GetSelectedZipCode.
                module.factory<GetSelectedZipCode>(definition = ViewModelBeanDefinition(3))
                // Its definition comes from the app.functional package, like
                // ViewModelBeanDefinition, not from a feature di package.
                module.factory<SelectMetroZipCodeAndCity>(definition = SelectMetroZipCodeAndCityDefinition(2))
                module.factory<IpmanMapper>(definition = IpmanMapperDefinition(1))
                // IpmanRepository is the only single among the ipman bindings. Its mapper, api,
                // data source and the two market use cases are factories.
                module.single<IpmanRepository>(definition = IpmanRepositoryDefinition(1))
                module.factory<GetMarketInfo>(definition = GetMarketInfoDefinition(1))
                module.factory<GetMarketList>(definition = GetMarketListDefinition(1))
                // IpmanApi is a factory, so each request builds a new api object instead of
                // sharing one.
                module.factory<IpmanApi>(definition = IpmanApiDefinition(1))
                module.factory<IpmanDataSource>(definition = IpmanDataSourceDefinition(1))
                // The live alert bar view model is also a factory, so every request gets a
                // separate instance.
                module.factory<LiveAlertBarViewModel>(definition = LiveAlertBarViewModelDefinition(2))
                module.factory<CCPACloudFunctionApi>(definition = CCPACloudFunctionApiDefinition(1))
                module.factory<CCPALocalStore>(definition = CCPALocalStoreDefinition(1))
                // CCPARepository is kept as one instance, while the CCPA cloud function api and
                // local store above it are rebuilt on each request.
                module.single<CCPARepository>(definition = CCPARepositoryDefinition(1))
                // GetStationLetters is registered as a single, unlike most use cases in this
                // block, so one instance is reused for the life of the container.
                module.single<GetStationLetters>(definition = GetStationLettersDefinition(1))
                module.factory<LoadMarketResources>(definition = LoadMarketResourcesDefinition(2))
                // The save and read progress use cases are factories, while the repository and
                // data source registered after them are singles.
                module.factory<SaveVideoProgress>(definition = SaveVideoProgressDefinition(2))
                module.factory<GetVideoProgress>(definition = GetVideoProgressDefinition(2))
                module.factory<GetProgressForVideoItems>(definition = GetProgressForVideoItemsDefinition(2))
                module.single<VideoProgressRepository>(definition = VideoProgressRepositoryDefinition(2))
                module.single<VideoProgressDataSource>(definition = VideoProgressDataSourceDefinition(2))
                // the database and its DAO are created eagerly when the module is loaded
                module.single<AppDatabase>(createdAtStart = true, definition = AppDatabaseDefinition(2))
                // createdAtStart makes Koin build this binding when the container starts, so an
                // error in its definition appears at startup, not on first injection.
                module.single<PlaylistItemDAO>(createdAtStart = true, definition = PlaylistItemDAODefinition(1))
                // Like GetStationLetters, these two video use cases are singles, so each is built
                // once per container.
                module.single<GetFrequencyVideo>(definition = GetFrequencyVideoDefinition(1))
                module.single<GetContinueWatchingBelt>(definition = GetContinueWatchingBeltDefinition(2))
                // GetMarketTimezone is a factory, so each caller receives a fresh instance.
                module.factory<GetMarketTimezone>(definition = GetMarketTimezoneDefinition(2))
            }
            else -> {
                // For any other caseIndex, nothing is registered. The cast only checks that input
                // is an Int, throws otherwise, and its result is discarded.
                input as Int
            }
        }
    }
}

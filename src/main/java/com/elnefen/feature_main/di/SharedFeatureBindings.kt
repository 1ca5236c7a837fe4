/*
 * Each class is one Koin definition body. Its invoke builds a single binding from the scope,
 * resolving every constructor argument with scope.get(), whose type Koin infers from the parameter
 * in that position, and it never reads the parameters holder. Each type a body resolves must have
 * its own definition in the loaded modules, or Koin throws when the binding is first requested.
 * Whether a body runs once or on every request depends on how it is registered, not on the body
 * itself.
 */
package com.elnefen.feature_main.di

import android.content.Context
import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.RemoteApiBuilder
import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionApi
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStore
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStoreImpl
import com.elnefen.feature_common.data.ccpa.data.CCPARepositoryImpl
import com.elnefen.feature_common.data.ccpa.domain.CCPARepository
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryApi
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
import com.elnefen.feature_common.domain.market.LoadMarketResources
import com.elnefen.feature_common.domain.market.MarketRepository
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition bodies of the shared feature bindings that StationSelectionKoinModule registers.
// The index each is built with is kept as given and selects nothing.

class SharedPreferencesDefinition(val index: Int) : (Scope, ParametersHolder) -> SharedPreferences {
    /**
     * Opens the app's named preferences file in private mode, so only this app can read it; the
     * same name returns the same file on every call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences =
        scope.androidContext().getSharedPreferences("com.elnefen.android.prefs", Context.MODE_PRIVATE)
}

class CoroutineDispatcherProviderDefinition(val index: Int) : (Scope, ParametersHolder) -> CoroutineDispatcherProvider {
    /**
     * The dispatchers are passed in the order Default, Main, IO, which must match the provider's
     * constructor order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CoroutineDispatcherProvider(Dispatchers.Default, Dispatchers.Main, Dispatchers.IO)
}

class SelectedMarketAppPreferencesStoreDefinition(val index: Int) :
    (Scope, ParametersHolder) -> SelectedMarketAppPreferencesStore {
    /**
     * Both arguments are resolved by the types of the constructor parameters they fill.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SelectedMarketAppPreferencesStore(scope.get(), scope.get())
}

class IsReturningUserUseCaseDefinition(val index: Int) : (Scope, ParametersHolder) -> IsReturningUserUseCase {
    /**
     * Two dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = IsReturningUserUseCase(scope.get(), scope.get())
}

class UserSessionRegistryDefinition(val index: Int) : (Scope, ParametersHolder) -> UserSessionRegistry {
    /**
     * Two dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = UserSessionRegistry(scope.get(), scope.get())
}

// The three local stores are one preferences store.
class SelectedMarketLocalStoreDefinition(val index: Int) : (Scope, ParametersHolder) -> SelectedMarketLocalStore {
    /**
     * Returns whatever the scope holds for the preferences store class, typed as this interface;
     * whether that is one shared instance depends on how the store is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<SelectedMarketAppPreferencesStore>()
}

class SelectedMetroCodeZipCodeAndCityLocalStoreDefinition(val index: Int) :
    (Scope, ParametersHolder) -> SelectedMetroCodeZipCodeAndCityLocalStore {
    /**
     * Resolved in the same way as the definition above and served as this interface.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<SelectedMarketAppPreferencesStore>()
}

class SelectedOptOutInfoLocalStoreDefinition(val index: Int) : (Scope, ParametersHolder) -> SelectedOptOutInfoLocalStore {
    /**
     * Resolved in the same way again and served as the opt-out interface.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<SelectedMarketAppPreferencesStore>()
}

class MarketRepositoryDefinition(val index: Int) : (Scope, ParametersHolder) -> MarketRepository {
    /**
     * Four dependencies, each resolved by its constructor parameter type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        MarketRepository(scope.get(), scope.get(), scope.get(), scope.get())
}

class GetSelectedMarketDefinition(val index: Int) : (Scope, ParametersHolder) -> GetSelectedMarket {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetSelectedMarket(scope.get())
}

class GetSelectedMetroCodeDefinition(val index: Int) : (Scope, ParametersHolder) -> GetSelectedMetroCode {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetSelectedMetroCode(scope.get())
}

class GetSelectedCityDefinition(val index: Int) : (Scope, ParametersHolder) -> GetSelectedCity {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetSelectedCity(scope.get())
}

class IPDiscoveryApiDefinition(val index: Int) : (Scope, ParametersHolder) -> IPDiscoveryApi {
    /**
     * Builds the service against a fixed base URL that does not depend on the selected backend.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IPDiscoveryApi =
        RemoteApiBuilder.buildService("https://ipdiscovery.example/")
}

class IpmanMapperDefinition(val index: Int) : (Scope, ParametersHolder) -> IpmanMapper {
    /**
     * Takes no dependencies, so every run of this body makes a new mapper.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = IpmanMapper()
}

class IpmanRepositoryDefinition(val index: Int) : (Scope, ParametersHolder) -> IpmanRepository {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = IpmanRepository(scope.get())
}

class GetMarketInfoDefinition(val index: Int) : (Scope, ParametersHolder) -> GetMarketInfo {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetMarketInfo(scope.get())
}

class GetMarketListDefinition(val index: Int) : (Scope, ParametersHolder) -> GetMarketList {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetMarketList(scope.get())
}

class IpmanApiDefinition(val index: Int) : (Scope, ParametersHolder) -> IpmanApi {
    /**
     * The base URL holds only the host; the function path is chosen in the data source definition
     * below.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IpmanApi =
        RemoteApiBuilder.buildService("https://functions.example/")
}

// Production backends use the production ipman function, all others the dev one.
class IpmanDataSourceDefinition(val index: Int) : (Scope, ParametersHolder) -> IpmanDataSource {
    /**
     * The path segment is chosen by a substring test on the base URL: a URL containing "prod"
     * anywhere gets "prod-1-ipman/", and any other gets "dev-1-ipman/".
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = IpmanRemoteDataSource(
        scope.get(),
        scope.get(),
        if (scope.get<MagnumParamsProvider>().baseUrl.contains("prod")) "prod-1-ipman/" else "dev-1-ipman/"
    )
}

class LiveAlertBarViewModelDefinition(val index: Int) : (Scope, ParametersHolder) -> LiveAlertBarViewModel {
    /**
     * Two dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = LiveAlertBarViewModel(scope.get(), scope.get())
}

class CCPACloudFunctionApiDefinition(val index: Int) : (Scope, ParametersHolder) -> CCPACloudFunctionApi {
    /**
     * This base URL already holds the full function path, unlike the ipman API, whose path is
     * added later.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CCPACloudFunctionApi =
        RemoteApiBuilder.buildService("https://functions.example/prod-1-onetrust-proxy/getdp/")
}

class CCPALocalStoreDefinition(val index: Int) : (Scope, ParametersHolder) -> CCPALocalStore {
    /**
     * Built as the implementation class but declared as the interface, so callers see only
     * CCPALocalStore.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CCPALocalStore = CCPALocalStoreImpl(scope.get(), scope.get())
}

class CCPARepositoryDefinition(val index: Int) : (Scope, ParametersHolder) -> CCPARepository {
    /**
     * Four dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CCPARepositoryImpl(scope.get(), scope.get(), scope.get(), scope.get())
}

class GetStationLettersDefinition(val index: Int) : (Scope, ParametersHolder) -> GetStationLetters {
    /**
     * Binds the GetStationLetters interface to this implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetStationLettersImpl(scope.get())
}

class LoadMarketResourcesDefinition(val index: Int) : (Scope, ParametersHolder) -> LoadMarketResources {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = LoadMarketResources(scope.get())
}

class SaveVideoProgressDefinition(val index: Int) : (Scope, ParametersHolder) -> SaveVideoProgress {
    /**
     * Binds the interface to its implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = SaveVideoProgressImpl(scope.get())
}

class GetVideoProgressDefinition(val index: Int) : (Scope, ParametersHolder) -> GetVideoProgress {
    /**
     * Binds the interface to its implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetVideoProgressImpl(scope.get())
}

class GetProgressForVideoItemsDefinition(val index: Int) : (Scope, ParametersHolder) -> GetProgressForVideoItems {
    /**
     * Binds the interface to its implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetProgressForVideoItemsImpl(scope.get())
}

class VideoProgressRepositoryDefinition(val index: Int) : (Scope, ParametersHolder) -> VideoProgressRepository {
    /**
     * Binds the interface to its implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = VideoProgressRepositoryImpl(scope.get())
}

class VideoProgressDataSourceDefinition(val index: Int) : (Scope, ParametersHolder) -> VideoProgressDataSource {
    /**
     * Binds the data source interface to the local implementation, built from one dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = VideoProgressLocalDataSource(scope.get())
}

class AppDatabaseDefinition(val index: Int) : (Scope, ParametersHolder) -> AppDatabase {
    /**
     * Builds the database from the Android context given to Koin at startup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AppDatabase.createNewInstance(scope.androidContext())
}

class PlaylistItemDAODefinition(val index: Int) : (Scope, ParametersHolder) -> PlaylistItemDAO {
    /**
     * The DAO comes from whatever AppDatabase the scope resolves, so that definition must be
     * registered for this one to work.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<AppDatabase>().playlistItemDao()
}

class GetFrequencyVideoDefinition(val index: Int) : (Scope, ParametersHolder) -> GetFrequencyVideo {
    /**
     * Three dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetFrequencyVideo(scope.get(), scope.get(), scope.get())
}

class GetContinueWatchingBeltDefinition(val index: Int) : (Scope, ParametersHolder) -> GetContinueWatchingBelt {
    /**
     * Two dependencies, each resolved from the scope by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetContinueWatchingBelt(scope.get(), scope.get())
}

class GetMarketTimezoneDefinition(val index: Int) : (Scope, ParametersHolder) -> GetMarketTimezone {
    /**
     * One dependency, resolved by type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetMarketTimezone(scope.get())
}

/*
 * Builds the content belts for a screen on the background dispatcher. Each branch fetches a tab's
 * playlist from the repository and extracts its VOD belt units. It then maps them with a
 * tab-specific mapper that gets this use case, the ad settings and the continue-watching belt, and
 * turns a missing or empty result into a Left. HOME and SHOWS_TAB for a national market both read
 * the "home" tab; SHOWS_TAB for any other market reads "shows".
 */
package com.elnefen.feature_main.domain.videoBelts

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.playlists.ContentBeltModel
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_main.data.belts.VideoContentBeltModelMapper
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.withContext

class GetContentBelts(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val getAdsInfo: GetAdsInfo,
    internal val videoPlaylistsMapper: VideoContentBeltModelMapper,
    private val getContinueWatchingBelt: GetContinueWatchingBelt,
    private val getSelectedMarket: GetSelectedMarket,
) {
    /**
     * Any screen other than HOME or SHOWS_TAB falls to the else branch and yields a Left. A
     * repository failure is not passed on as it is: rightOrNull turns it into null, which becomes
     * the same generic Left.
     */
    suspend fun execute(screenName: ScreenName): Either<Throwable, List<ContentBeltModel>> =
        withContext(dispatchers.bg) {
            // Ad settings are read once, before the branch is chosen, so every screen pays for
            // this call, even one that ends in the else branch.
            val adConfigurations =
                getAdsInfo.execute()
            when {
                // The continue-watching belt is fetched only in the branch that runs, after the
                // playlist request. If it fails, null goes to the mapper and the whole result does
                // not fail.
                screenName is ScreenName.HOME ->
                    magnumRepository.getPlaylistPerTab("home")
                        .map(
                            ExtractVodBeltUnits()
                        )
                        .map(
                            HomeTabBeltsMapper(
                                this@GetContentBelts,
                                adConfigurations,
                                getContinueWatchingBelt.execute().rightOrNull()
                            )
                        )
                        .rightOrNull()
                        ?.let { ArrayList(it) }
                        .toPlaylistEither()

                // getSelectedMarket.execute() runs here and, if this condition is false, again in
                // the next one, so the market can be resolved twice per call.
                screenName is ScreenName.SHOWS_TAB && getSelectedMarket.execute()?.isNational == true ->
                    magnumRepository.getPlaylistPerTab("home")
                        .map(
                            ExtractVodBeltUnits()
                        )
                        .map(
                            ShowsTabBeltMapper(
                                this@GetContentBelts,
                                adConfigurations,
                                getContinueWatchingBelt.execute().rightOrNull()
                            )
                        )
                        .rightOrNull()
                        ?.let { ArrayList(it) }
                        .toPlaylistEither()

                // A missing market counts as not national
                screenName is ScreenName.SHOWS_TAB && getSelectedMarket.execute()?.isNational != true ->
                    magnumRepository.getPlaylistPerTab("shows")
                        .map(
                            ExtractVodBeltUnits()
                        )
                        .map(
                            ShowsTabBeltMapper(
                                this@GetContentBelts,
                                adConfigurations,
                                getContinueWatchingBelt.execute().rightOrNull()
                            )
                        )
                        .rightOrNull()
                        ?.let { ArrayList(it) }
                        .toPlaylistEither()

                else ->
                    Either.Left(
                        Exception("Failed to get a valid playlist")
                    )
            }
        }

    /**
     * For example, null or an empty list gives Left("Failed to get a valid playlist"), while a
     * list with one belt gives Right of that same list.
     */
    private fun ArrayList<ContentBeltModel>?.toPlaylistEither(): Either<Throwable, List<ContentBeltModel>> {
        if (this?.isNotEmpty() == true)
            return Either.Right(this)
        return Either.Left(Exception("Failed to get a valid playlist"))
    }
}

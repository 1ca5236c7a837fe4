/*
 * Builds the home-screen video data for a live stream. It reads the app config and the EPG, then
 * turns the schedule entry now playing into a single live playlist item carrying ads, frequency
 * and analytics info. The item's stream URL comes from PublicaAdsURLBuilder, which is given a base
 * URL from the ads config. All work runs on the background dispatcher, and a failed config or EPG
 * read does not turn the result into Left.
 */
package com.elnefen.feature_main.domain.frequency.publica

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.model.HomeScreenVideoData
import com.elnefen.feature_common.domain.model.Schedule
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.domain.epg.getCurrentlyPlayingItem
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.Playlist
import com.elnefen.videodomain.playlist.PlaylistItem
import com.elnefen.videodomain.playlist.analytics.AnalyticsInfo
import com.elnefen.videodomain.playlist.frequency.FrequencyInfo
import kotlinx.coroutines.withContext

class GetFrequencyLivestreamPlaybackData(
  private val dispatchers: CoroutineDispatcherProvider,
  private val magnumRepository: MagnumRepository,
  private val getSelectedMarket: GetSelectedMarket,
  private val getFullEpg: GetFullEpg,
  private val getAdsInfo: GetAdsInfo,
  private val publicaAdsURLBuilder: PublicaAdsURLBuilder,
) {
  //FOR LIVESTREAM
  suspend fun execute(adAnalyticsInfo: AnalyticsInfo): Either<Throwable, HomeScreenVideoData> =
    withContext(dispatchers.bg) {
      // A failed config read reaches the playlist builder as null through rightOrNull, which makes
      // the preroll tag empty.
      val appConfigData = magnumRepository.getAppConfig()
      val scheduleData = buildScheduleFrequencyData()
      return@withContext Either.Right(
        HomeScreenVideoData(
          playlist = buildFrequencyPublicaPlaylist(
            scheduleData,
            appConfigData.rightOrNull(),
            adAnalyticsInfo
          ),
          schedule = scheduleData,
        )
      )
    }

  private suspend fun buildFrequencyPublicaPlaylist(
    playlistData: Schedule?,
    appConfigData: AppConfig?,
    adAnalyticsInfo: AnalyticsInfo
  ): Playlist {
    val playlists = mutableListOf<Playlist>()
    val playListItems = mutableListOf<PlaylistItem>()
    // If the EPG failed, the schedule is null, so this item is null and the title and id below
    // fall back to empty strings.
    val currentlyPlayingItem = playlistData?.items?.getCurrentlyPlayingItem()
    val analyticsInfo = adAnalyticsInfo.copy(
      seasonTitle = currentlyPlayingItem?.season,
      episodeNumber = currentlyPlayingItem?.episode
    )
    // The timezone is null when no market is selected.
    val frequencyInfo = FrequencyInfo(
      currentlyPlayingItem,
      getSelectedMarket.execute()?.timezone
    )
    val adsInformation = getAdsInfo.execute()

    // If the ads config has no stream URL, the builder below receives an empty base URL.
    val publicaLiveStreamUrl: String =
      adsInformation?.freewheelAdsInfo?.config?.publica_url_androidphone ?: ""
    val contentInfo =
      appConfigData?.ott_long_form_tag_firetv ?: ""
    playListItems.add(
      PlaylistItem(
        title = currentlyPlayingItem?.title ?: "",
        isLive = true,
        id = currentlyPlayingItem?.videoId ?: "",
        frequencyInfo = frequencyInfo,
        adsInfo = adsInformation,
        analyticsInfo = analyticsInfo,
        analyticsTitle = currentlyPlayingItem?.title ?: "",
      ))

    // first() cannot throw here because exactly one item was just added.
    println("$LOG_TAG D: buildFrequencyPublicaPlaylist = ${playListItems.first()}")

    playlists.add(Playlist(
      playListItems.map {
        // Each item's URL is computed from the shared base URL plus that item's own fields.
        val url = publicaAdsURLBuilder.getPublicaURLStreamAfterAppendParams(
          publicaLiveStreamUrl,
          it
        )
        it.copy(
          url = url
        )
      },
      prerollTag = contentInfo
    ))

    // Only one playlist is ever added, so this returns it.
    return playlists.first()
  }

  private suspend fun buildScheduleFrequencyData(): Schedule? {
    // An EPG failure is logged and mapped to null rather than propagated.
    return when (val epg = getFullEpg.execute()) {
      is Either.Left -> {
        println("$LOG_TAG W: Failed getting EPG")
        epg.error?.printStackTrace()
        null
      }
      is Either.Right -> {
        Schedule(epg.value)
      }
    }
  }
}

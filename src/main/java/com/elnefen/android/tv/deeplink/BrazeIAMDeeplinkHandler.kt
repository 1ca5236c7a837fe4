/*
 * Handles deeplinks that come from in-app messages. An episode link looks up a playlist inside a
 * coroutine and opens VODActivity. Playlist and show-page links instead post a command on
 * MainActivityCommandBus. Each handler logs a warning and returns early when a required id is
 * blank.
 */
package com.elnefen.android.tv.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_main.ui.MainActivityCommand
import com.elnefen.feature_main.ui.MainActivityCommandBus
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.playlist.analytics.CreativeType
import com.elnefen.videodomain.playlist.analytics.GaCategory
import com.elnefen.videodomain.playlist.analytics.GaContentDiscovery
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class BrazeIAMDeeplinkHandler(
  private val dispatchers: CoroutineDispatcherProvider,
  private val getPlaylistForFrequencyVideo : GetPlaylistForFrequencyVideo,
  private val mainActivityCommandBus: MainActivityCommandBus,
  private val analytics: AnalyticsGlobalManager,
) : CoroutineScope {

  /**
   * Built lazily on first launch; the SupervisorJob keeps one failed child coroutine from
   * cancelling the others on this scope.
   */
  override val coroutineContext: CoroutineContext by lazy { SupervisorJob() + dispatchers.ui }

  /**
   * The participant is directed to a specific Episode page.
   */
  fun handleEpisodeDeeplink(context: Context, contentId: String) {
    Timber.tag(LOG_TAG).d("handleEpisodeDeeplink - contentId:$contentId")
    if (contentId.isBlank()) {
      Timber.tag(LOG_TAG).w(null as Throwable?, "blank contentId")
      return
    }

    // The method returns right away, and the activity opens only after the playlist lookup
    // completes.
    launch(dispatchers.ui) {
      val category = GaCategory.VOD
      val contentDiscovery = GaContentDiscovery.IAM
      // The lookup is tagged as VOD content discovered through IAM and returns an Either: Right
      // carries the playlist and Left carries the error.
      when (val playlistResult = getPlaylistForFrequencyVideo.execute(contentId, category, contentDiscovery)) {
        is Either.Right -> {
          val type = CreativeType.IAM
          // The tile interaction event is sent before the activity starts and uses the playlist's
          // name.
          analytics.sendTileInteractionEvent(type, playlistResult.value.name)
          context.startActivity(
            VODActivity.buildIntent(
              context,
              playlistResult.value,
              true
            ).apply {
              // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
              // or startActivity throws.
              if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
          )
        }
        is Either.Left -> {
          // A failed lookup is only logged, and nothing is opened.
          Timber.tag(LOG_TAG).w(playlistResult.error, "playlistResult is Failure")
        }
      }
    }
  }

  /**
   * The participant is directed to a specific video within a vod playlist.
   */
  fun handlePlaylistDeeplink (playlistName: String, contentId: String) {
    Timber.tag(LOG_TAG).d("handlePlaylistDeeplink - contentId:$contentId")
    if (playlistName.isBlank()) {
      Timber.tag(LOG_TAG).w(null as Throwable?, "blank playlistName")
      return
    }
    if (contentId.isBlank()) {
      Timber.tag(LOG_TAG).w(null as Throwable?, "blank contentId")
      return
    }
    // Both checks above have passed, so the posted command always carries a non-blank playlist
    // name and content id.
    mainActivityCommandBus.commands.postValue(MainActivityCommand.ScrollToVideoItem(playlistName, contentId))
  }

  /**
   * The participant is directed to the Shows page.
   */
  fun handleShowPageDeeplink(showId: String) {
    Timber.tag(LOG_TAG).d("handleShowPageDeeplink - showId:$showId")
    if (showId.isBlank()) {
      Timber.tag(LOG_TAG).w(null as Throwable?, "blank showId")
      return
    }
    // Unlike the episode path, no analytics event is sent here, and no context is needed.
    mainActivityCommandBus.commands.postValue(MainActivityCommand.NavigateToShowPage(showId))
  }
}

/*
 * Implements IBrazeDeeplinkHandler. gotoUri reads string extras, picks the push or in-app handler
 * by the channel and then dispatches on the "action" extra. A matched action returns at once. An
 * unmatched one logs a warning and falls through to the URI's own action when that URI is
 * absolute. All other overrides forward unchanged to a private BrazeDeeplinkHandler.
 */
package com.elnefen.android.tv.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

// Routes Braze deeplinks by their extras to the push or in-app message handlers,
// and delegates everything else to Braze's default handler.
class CustomBrazeDeeplinkHandler(
    private val brazeIAMDeeplinkHandler: BrazeIAMDeeplinkHandler,
    private val brazePushDeeplinkHandler: BrazePushDeeplinkHandler,
) : IBrazeDeeplinkHandler {

  /**
   * Braze's stock handler, created once per instance and used only by the delegating overrides
   * below.
   */
  private val brazeDeeplinkHandler = BrazeDeeplinkHandler()

  override fun gotoUri(context: Context, uriAction: UriAction) {
    // With no extras, gotoUri ends here, and even an absolute URI is not executed.
    val extras = uriAction.extras ?: run {
      Timber.tag(LOG_TAG).w(null as Throwable?, "Can't proceed with gotoUri because extras is null.")
      return
    }

    // Missing keys become empty strings, which the in-app handlers reject as blank. Key names are
    // case-sensitive, for example "contentID", not "contentId".
    val action = extras.getString("action") ?: ""
    val contentId = extras.getString("contentID") ?: ""
    val playlistName = extras.getString("playlist_name") ?: ""
    // The branch is chosen by the channel enum's name, ignoring case; every channel other than
    // push takes the else branch.
    val isPush = uriAction.channel.name.equals("push", ignoreCase = true)
    val pageId = extras.getString("pageID") ?: ""
    val seriesId = extras.getString("seriesID") ?: ""
    val position = extras.getString("position") ?: ""

    Timber.tag(LOG_TAG).d("uri: ${uriAction.uri}; action: $action; contentId: $contentId, playlistName: $playlistName")

    if (isPush) {
      // Actions match exactly and case-sensitively; for example, action "ShowPage" with seriesID
      // "42" calls handleShowPageDeeplink(context, "42").
      when (action) {
        "Episode" -> {
          brazePushDeeplinkHandler.handleEpisodeDeeplink(context, contentId)
          return
        }
        "FAST" -> {
          brazePushDeeplinkHandler.handleFastDeeplink(context)
          return
        }
        "Navigation" -> {
          brazePushDeeplinkHandler.handleNavigationDeeplink(context, pageId)
          return
        }
        "Nowcast" -> {
          brazePushDeeplinkHandler.handleNowcastDeeplink(context)
          return
        }
        "ShowPage" -> {
          brazePushDeeplinkHandler.handleShowPageDeeplink(context, seriesId)
          return
        }
        "Alert" -> {
          brazePushDeeplinkHandler.handleAlertDeeplink(context, position)
          return
        }
      }

      Timber.tag(LOG_TAG).w(null as Throwable?, "Could not get a valid action from the deeplink.")
    } else {
      // Only Playlist, Episode and ShowPage are accepted here, so a push-only action such as
      // "FAST" counts as unmatched.
      when (action) {
        "Playlist" -> {
          brazeIAMDeeplinkHandler.handlePlaylistDeeplink(playlistName, contentId)
          return
        }
        "Episode" -> {
          brazeIAMDeeplinkHandler.handleEpisodeDeeplink(context, contentId)
          return
        }
        "ShowPage" -> {
          brazeIAMDeeplinkHandler.handleShowPageDeeplink(seriesId)
          return
        }
      }

      Timber.tag(LOG_TAG).w(null as Throwable?, "Could not get a valid action from the deeplink.")
    }

    // Fall back to the default action, only for absolute uris
    if (uriAction.uri.isAbsolute) {
      // Reached only when no action matched, because every matched case returns before this point.
      uriAction.execute(context)
    }
  }

  // region Default delegates
  override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
    brazeDeeplinkHandler.gotoNewsFeed(context, newsfeedAction)
  }

  override fun createUriActionFromUrlString(
    url: String,
    extras: Bundle?,
    openInWebView: Boolean,
    channel: Channel
  ): UriAction? {
    return brazeDeeplinkHandler.createUriActionFromUrlString(url, extras, openInWebView, channel)
  }

  override fun createUriActionFromUri(
    uri: Uri,
    extras: Bundle?,
    openInWebView: Boolean,
    channel: Channel
  ): UriAction {
    return brazeDeeplinkHandler.createUriActionFromUri(uri, extras, openInWebView, channel)
  }

  /**
   * Forwarded too, so Braze receives the same intent flags it would get from its default handler.
   */
  override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int =
    brazeDeeplinkHandler.getIntentFlags(intentFlagPurpose)
  // endregion
}

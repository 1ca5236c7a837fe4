/*
 * Adapts the app's BelsarioAdapterObject to the ISmartPlayAdapter callbacks. getMetadataFromVideo
 * builds a VideoMetadata from the object's playlistItem. getStreamingInfoFromVideo builds an HLS
 * VideoStreamInfo whose custom JSON depends on the screen type. Both report through the given
 * callback, with onFailure when the needed playlist data is missing. playOnLocalDevice reopens the
 * object's playlist in VODActivity, and the class keeps no state between calls.
 */
package com.elnefen.android.tv

import android.content.Context
import com.elnefen.analytics.generateRandomUUID
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject
import com.elnefen.feature_vod.ui.VODActivity
import com.elnefen.videodomain.belsario.BelsarioDTO
import com.elnefen.videodomain.moshi.VideoDomainMoshi
import org.json.JSONObject
import timber.log.Timber
import tv.belsario.api.ISmartPlayAdapter
import tv.belsario.api.ScreenType
import tv.belsario.api.VideoMetadata
import tv.belsario.api.VideoStreamInfo
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.BelsarioError

private const val belsarioPlaceHolderImage = "https://media.example/chromecast/vizbeeliveplaceholder.jpeg"
/**
 * Tag used only for the publicaAdsUrl log line; all other logging uses LOG_TAG.
 */
private const val TAG = "FA-SVC"

/**
 * Belsario adapter that turns a BelsarioAdapterObject into metadata and stream info, and reopens its
 * playlist locally in VODActivity.
 */
class BelsarioSmartPlayAdapter() : ISmartPlayAdapter {

  override fun getMetadataFromVideo(appVideoObject: Any, callback: ICommandCallback<VideoMetadata>) {
    Timber.tag(LOG_TAG).d("belsario getMetadataFromVideo ${appVideoObject::class.java}")

    // Hard cast: any object that is not a BelsarioAdapterObject throws here instead of reaching
    // callback.onFailure.
    val adapterObject = appVideoObject as BelsarioAdapterObject
    Timber.tag(LOG_TAG).d("belsario analytics id ${adapterObject.analyticsID}")

    // The block runs only for a non-null playlistItem, and its onSuccess result is non-null, so
    // the elvis failure branch fires only when playlistItem is null.
    adapterObject.playlistItem?.let { playlistItem ->

      Timber.tag(LOG_TAG)
        .d("belsario sending ${playlistItem.title} with guid ${playlistItem.id} and cuepoints ${playlistItem.adCuePoints}")

      //sanity checking for nulls or empty strings.
      val belsarioVideoId =
        if (playlistItem.id.isNullOrEmpty()) generateRandomUUID() else playlistItem.id
      // An empty or null item id is replaced by a new UUID on every call, so the same id-less item
      // gets a different guid each time.
      Timber.tag(LOG_TAG).d("belsario videoID $belsarioVideoId")

      // Null or empty image URLs fall back to the placeholder constant, so imageURL is never
      // empty.
      val imageUrl = if (playlistItem.imageUrl.isNullOrEmpty()) belsarioPlaceHolderImage
      else playlistItem.imageUrl

      // The whole playlist item plus the analytics id goes into customMetadata, so the receiver
      // gets every item field, not only those set below.
      val belsarioDTO = BelsarioDTO(playlistItem = playlistItem, analyticsId = adapterObject.analyticsID)

      val videoMetadata = VideoMetadata().also {
        it.guid = belsarioVideoId

        it.title = playlistItem.title

        it.subtitle = playlistItem.subtitle

        it.description = playlistItem.description

        it.imageURL = imageUrl

        it.isLive = playlistItem.isLive

        //does authentication mean a tv provider sign in?
        it.setAuthenticationRequired(false)

        //TODO figure out what to send here
        it.setCuePointsInMilliseconds(null)

        // The DTO is serialized to a JSON string with the Moshi adapter and then reparsed, since
        // customMetadata is assigned a JSONObject.
        it.customMetadata =  JSONObject(VideoDomainMoshi.belsarioDTOAdapter.toJson(belsarioDTO))

      }
      callback.onSuccess(videoMetadata)
    }
      ?: callback.onFailure(BelsarioError.newError("Belsario failed to get app vid"))
  }

  /**
   * Succeeds only when playlistItem exists and has a non-empty url; any other case calls
   * onFailure.
   */
  override fun getStreamingInfoFromVideo(
    appVideoObject: Any,
    screenType: ScreenType,
    callback: ICommandCallback<VideoStreamInfo>
  ) {
    val adapterObject = appVideoObject as BelsarioAdapterObject
    val playlistItem = adapterObject.playlistItem


    Timber.tag(LOG_TAG).d("belsario getStreamingInfoFromVideo ${appVideoObject::class.java}")
    Timber.tag(LOG_TAG).d("belsario screen typename ${screenType.typeName}")

    if (playlistItem != null && !playlistItem.url.isNullOrEmpty()) {

      val videoStreamInfo = VideoStreamInfo()
      // guid corresponds to the video Id
      videoStreamInfo.guid = playlistItem.id
      // Unlike getMetadataFromVideo, an empty id is not replaced here, so the two guids differ for
      // an item without an id.
      videoStreamInfo.videoURL = playlistItem.url
      videoStreamInfo.screenProtocol = ScreenType.Protocol.HLS

      // Roku and Fire TV screens only get the analytics id
      val customStreamInfo: JSONObject = if (screenType.typeName == "roku"
        || screenType.typeName == "firetv") {
        // The id is put as it is; with org.json, putting a null value removes the key, so a null
        // id would leave this object empty.
        JSONObject().apply {
          put(
            "analyticsID",
            adapterObject.analyticsID
          )
        }
      } else {
        Timber.tag(TAG).d("belsario publicaAdsUrl ${adapterObject.publicaAdsUrl}")
        // Null values become empty strings; for example, a null publicaAdsUrl and analytics id
        // "a1" give {"publicaAdsUrl":"","analyticsID":"a1"}.
        JSONObject().apply {
          put(
            "publicaAdsUrl",
            adapterObject.publicaAdsUrl ?: ""
          )
          put(
            "analyticsID",
            adapterObject.analyticsID ?: ""
          )
        }
      }
      videoStreamInfo.customStreamInfo = customStreamInfo
      Timber.tag(LOG_TAG).d("belsario streamInfo ${videoStreamInfo.customStreamInfo}")
      callback.onSuccess(videoStreamInfo)
    }
    else {
      callback.onFailure(BelsarioError.newError("Failed to get app vid"))
    }
  }

  override fun getVideoInfoByGUID(guid: String, callback: ICommandCallback<Any>) {
    Timber.tag(LOG_TAG).d("belsario getVideoInfoByGUID ${guid::class.java}")
  }

  override fun playOnLocalDevice(
    context: Context,
    videoObject: Any,
    position: Long,
    shouldAutoPlay: Boolean
  ) {
    Timber.tag(LOG_TAG).d("belsario playOnLocalDevice ${videoObject::class.java} and shouldAutoPlay $shouldAutoPlay")

    // A safe cast, unlike the other methods, so an unrelated object or a null playlist starts
    // nothing instead of throwing.
    val appVideoObject = videoObject as? BelsarioAdapterObject

    appVideoObject?.playlist?.let { playlist ->
      context.startActivity(
        VODActivity.buildIntent(context, playlist)
      )
    }
  }
}

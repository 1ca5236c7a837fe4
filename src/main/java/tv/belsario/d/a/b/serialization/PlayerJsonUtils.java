/*
 * Converts player data between domain objects and named JSON sections of a caller-supplied root:
 * "vinfo" and "vinfoext" for video details, "vstatus" and "adstatus" for playback status, and
 * "cstatus" for cast status. Put methods fill a new sub-object and attach it to root last, so a
 * failure leaves root without that section. Parse methods fill a freshly constructed object from
 * the section when it is present. Any exception makes a method return null rather than a partial
 * result.
 */
package tv.belsario.d.a.b.serialization;

import android.util.Log;

import org.json.JSONObject;

import tv.belsario.api.VideoStreamInfo;
import tv.belsario.playback.status.CardStatus;
import tv.belsario.playback.status.PlaybackInfo;
import tv.belsario.playback.status.PlaybackState;
import tv.belsario.playback.status.VideoStatus;
import tv.belsario.fetch.AppVideo;
import tv.belsario.utils.Logger;

public class PlayerJsonUtils {
  public static final String TAG = "a";

  /**
   * Returns root itself so calls can be chained; a null stream info throws inside the try and
   * yields null.
   */
  public static JSONObject putVideoInfo(JSONObject root, AppVideo vi) {
    JSONObject sub = new JSONObject();
    try {
      sub.put("id", vi.getGuid());
      sub.put("url", vi.getStreamInfo().getVideoURL());
      sub.put("islive", vi.isLive());
      root.put("vinfo", sub);
      return root;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * A root with no "vinfo" still yields a default AppVideo; null means a present value could not
   * be read as the requested type.
   */
  public static AppVideo parseVideoInfo(JSONObject root) {
    AppVideo vi = new AppVideo();
    try {
      if (root.has("vinfo")) {
        JSONObject sub = root.getJSONObject("vinfo");
        if (sub.has("id"))
          vi.setGuid(sub.getString("id"));
        if (sub.has("url"))
          vi.getStreamInfo().setVideoURL(sub.getString("url"));
        if (sub.has("islive"))
          vi.setLive(sub.getBoolean("islive"));
      }
    } catch (Exception ex) {
      return null;
    }

    Log.i(TAG, vi.toString());
    return vi;
  }

  /**
   * With Android's org.json, put with a null value removes the key, so a missing title or image
   * URL leaves that key out; the four stream keys are skipped entirely when there is no stream
   * info.
   */
  public static JSONObject putVideoInfoExt(JSONObject root, AppVideo vi) {
    JSONObject sub = new JSONObject();
    try {
      sub.put("title", vi.getTitle());
      sub.put("desc", vi.getMetadata().getDescription());
      sub.put("imgurl", vi.getImageUrl());
      sub.put("cuepoints", vi.getCuePointsJson());

      VideoStreamInfo streamInfo = vi.getStreamInfo();
      if (streamInfo != null) {
        sub.put("protocoltype", streamInfo.getScreenProtocol().getValue());
        sub.put("drmtype", streamInfo.getDRM().getValue());
        sub.put("drmlicenseurl", streamInfo.getDrmLicenseURL());
        sub.put("drmcustomdata", streamInfo.getDrmCustomData());
      }

      root.put("vinfoext", sub);
      return root;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * The state goes out as its toString form; parseVideoStatus does not read "vol" or "caps" back.
   */
  public static JSONObject putVideoStatus(JSONObject root, VideoStatus vs) {
    JSONObject sub = new JSONObject();
    try {
      sub.put("id", vs.guid);
      sub.put("st", vs.status.toString());
      sub.put("du", vs.duration);
      sub.put("po", vs.position);
      sub.put("vol", vs.queue);
      sub.put("caps", vs.fieldMask);
      root.put("vstatus", sub);
      return root;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * getInt truncates, so a "du" of 12.7 becomes 12; an "st" of "playing" is upper-cased and looked
   * up as PLAYING by valueOf, and a name with no matching constant throws, giving null.
   */
  public static VideoStatus parseVideoStatus(JSONObject root) {
    VideoStatus vs = new VideoStatus();
    try {
      if (root.has("vstatus")) {
        JSONObject sub = root.getJSONObject("vstatus");
        if (sub.has("id"))
          vs.guid = sub.getString("id");
        if (sub.has("du"))
          vs.duration = sub.getInt("du");
        if (sub.has("po"))
          vs.position = sub.getInt("po");
        if (sub.has("st"))
          vs.status = PlaybackState.valueOf(sub.getString("st").toUpperCase());
      }
    } catch (Exception ex) {
      return null;
    }
    return vs;
  }

  public static JSONObject putAdStatus(JSONObject root, PlaybackInfo as) {
    JSONObject sub = new JSONObject();
    try {
      sub.put("id", as.guid);
      sub.put("st", as.status.toString());
      sub.put("du", as.duration);
      sub.put("po", as.position);
      sub.put("qu", as.queue);
      root.put("adstatus", sub);
      return root;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Also reads optional companion image and click URLs that putAdStatus never writes.
   */
  public static PlaybackInfo parseAdStatus(JSONObject root) {
    PlaybackInfo as = new PlaybackInfo();
    try {
      if (root.has("adstatus")) {
        JSONObject sub = root.getJSONObject("adstatus");
        if (sub.has("id"))
          as.guid = sub.getString("id");
        if (sub.has("du"))
          as.duration = sub.getInt("du");
        if (sub.has("po"))
          as.position = sub.getInt("po");
        if (sub.has("qu"))
          as.queue = sub.getInt("qu");
        if (sub.has("ad_companion_image_url"))
          as.companionImageUrl = sub.getString("ad_companion_image_url");
        if (sub.has("ad_companion_click_url"))
          as.companionLabel = sub.getString("ad_companion_click_url");
        if (sub.has("st"))
          as.status = PlaybackState.valueOf(sub.getString("st").toUpperCase());
        Logger.v(TAG, "AdStatus = " + as.toString());
      }
    } catch (Exception ex) {
      return null;
    }
    return as;
  }

  /**
   * Once "cstatus" is present its "id" is required: getString throws on a missing key, so the
   * result is null.
   */
  public static CardStatus parseCastStatus(JSONObject root) {
    CardStatus cs = new CardStatus();
    try {
      if (root.has("cstatus")) {
        cs.id = root.getJSONObject("cstatus").getString("id");
      }
    } catch (Exception ex) {
      return null;
    }
    Log.i(TAG, cs.toString());
    return cs;
  }
}

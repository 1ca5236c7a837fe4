/*
 * Remembers the image URL of each video the local side starts, keyed by GUID, and writes it into
 * incoming status messages for the same GUID before passing them on. The super call runs first, so
 * the start is sent even when videoInfo is null; in that case nothing is cached. Other message
 * types are forwarded untouched, and a status whose GUID has no cached entry keeps the URL the
 * sender reported.
 */
package tv.belsario.d.a.b.j.b.imageselector;

import androidx.annotation.NonNull;

import tv.belsario.fetch.AppVideo;
import tv.belsario.guidimage.cache.ImageUrlCache;
import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

public class ImageSelectorExtension extends SyncClientExtension {

    protected final String TAG = "SyncVideoImageSelectorExtension";

    private ImageUrlCache imageCache;

    public ImageSelectorExtension(@NonNull BaseSyncClient syncClient, @NonNull ImageUrlCache cache) {
        super(syncClient);
        imageCache = cache;
    }

    @Override
    public void sendStartVideo(AppVideo videoInfo, long resumePosition) {
        super.sendStartVideo(videoInfo, resumePosition);
        if (videoInfo == null) {
            Logger.w(TAG, "Video info is null at start");
            return;
        }
        Logger.d(TAG, "Sender onStart Image Url = " + videoInfo.getImageUrl() + " Guid = " + videoInfo.getGuid());
        // What a null GUID or URL does here depends on ImageUrlCache.
        imageCache.putUrl(videoInfo.getGuid(), videoInfo.getImageUrl());
    }

    @Override
    public void onReceive(SyncMessage message) {
        if (message instanceof VideoStatusMessage) {
            VideoStatusMessage vsMessage = (VideoStatusMessage)message;
            // The lookup uses the message's GUID, the same key used when the video was started.
            String url = imageCache.getUrl(vsMessage.getGUID());
            Logger.d(TAG, "onReceive Image Url " + vsMessage.getImageURL() + " for Guid = " +vsMessage.getGUID());
            if (url != null) {
                Logger.d(TAG, "Image Url available in cache " + url + " for Guid = " +vsMessage.getGUID());
                // The message is changed before super.onReceive runs, so super receives the cached
                // URL and not the one from the sender.
                vsMessage.setImageURL(url);
            } else {
                Logger.d(TAG, "onReceive Image Url not available in cache");
            }
            Logger.d(TAG, "Image Url used in Player card V3 = " + vsMessage.getImageURL());
        }
        super.onReceive(message);
    }
}

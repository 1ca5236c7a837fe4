/*
 * Stand-in for Media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served here): an
 * ads loader that asks no ad server and reports no ads, so the content plays on at once.
 */
package androidx.media3.exoplayer.ima;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private int maxMediaBitrate = Integer.MAX_VALUE;
        private boolean focusSkipButtonWhenAvailable = true;
        @Nullable private AdEvent.AdEventListener adEventListener;

        /**
         * The context is ignored, so null is accepted; Media3's builder requires one and keeps its
         * application context.
         */
        public Builder(Context context) {}

        public Builder setMaxMediaBitrate(int bitrate) {
            this.maxMediaBitrate = bitrate;
            return this;
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focus) {
            this.focusSkipButtonWhenAvailable = focus;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener listener) {
            this.adEventListener = listener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(maxMediaBitrate, focusSkipButtonWhenAvailable, adEventListener);
        }
    }

    public final int maxMediaBitrate;
    public final boolean focusSkipButtonWhenAvailable;
    @Nullable public final AdEvent.AdEventListener adEventListener;
    @Nullable private Player player;

    private ImaAdsLoader(int maxMediaBitrate, boolean focusSkipButtonWhenAvailable,
                         @Nullable AdEvent.AdEventListener adEventListener) {
        this.maxMediaBitrate = maxMediaBitrate;
        this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
        this.adEventListener = adEventListener;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    /**
     * Ignored here; Media3's loader uses these types to choose the ad media MIME types it accepts.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {}

    /** No ad groups: AdsMediaSource publishes the content timeline as it is. */
    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {}

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {}

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {}
}

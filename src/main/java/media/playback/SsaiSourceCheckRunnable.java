/*
 * Runs one of two actions chosen by kind against a single owner object. Kind 0 scans every media
 * item of the player held in q by an ImaServerSideAdInsertionMediaSource, and throws as soon as a
 * second item has the ssai scheme and the expected ad-server authority. Any other kind passes the
 * owner to the static CVMediaExoPlayerListener.a.
 */
package media.playback;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;

import com.conviva.playerinterface.CVMediaExoPlayerListener;

/**
 * A generic class that calls a selected method on given receivers.
 */
public final class SsaiSourceCheckRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    /**
     * Unlike the other runnables here, the owner comes before the kind.
     */
    public SsaiSourceCheckRunnable(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // checkNotNull throws if q holds no player yet, so this branch can only run once a
                // player is set.
                Player player = Assertions.checkNotNull(((ImaServerSideAdInsertionMediaSource) owner).q);
                int ssaiCount = 0;
                for (int index = 0; index < player.getMediaItemCount(); index++) {
                    MediaItem.LocalConfiguration localConfiguration = player.getMediaItemAt(index).localConfiguration;
                    // An item counts only if it has a local configuration and both URI parts match
                    // exactly; items without a local configuration are skipped.
                    if (localConfiguration != null && "ssai".equals(localConfiguration.uri.getScheme()) && "dai.google.com".equals(localConfiguration.uri.getAuthority())) {
                        ssaiCount++;
                        // The throw fires on the second match: items ssai, http, ssai give counts
                        // 1, 1, 2 and stop at the third item, while zero or one match returns
                        // normally.
                        if (ssaiCount > 1) {
                            throw new IllegalStateException("Multiple IMA server side ad insertion sources not supported.");
                        }
                    }
                }
                return;
            default:
                CVMediaExoPlayerListener.a((CVMediaExoPlayerListener) owner);
                return;
        }
    }
}

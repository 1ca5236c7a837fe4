/*
 * Reads height from a MediaFormat, giving -1 when the key is absent, and builds a MediaSession
 * from a context, a tag and a session-info Bundle.
 */
package app.media.compat;

import android.content.Context;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.Bundle;

public final class MediaSessionFactory {

    public static int getHeight(MediaFormat format) {
        return format.getInteger("height", -1);
    }

    public static MediaSession createMediaSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }
}

/*
 * Wraps three platform calls. One loads a ResourcesProvider from a resource table file descriptor
 * with no assets provider. The other two switch on MediaParser parameters that ignore AAC streams
 * in transport streams and include supplemental data.
 */
package app.helpers;

import android.content.res.loader.ResourcesProvider;
import android.media.MediaParser;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class MediaParserHelper {
    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static void setIgnoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static void setIncludeSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
    }
}

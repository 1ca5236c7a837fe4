/*
 * Acts as a Firebase library version extractor that reports the app's minSdkVersion from a
 * Context, and as a track-selection invalidation listener; it also offers a float helper.
 */
package app.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class MinSdkVersionExtractor implements TrackSelector.InvalidationListener, LibraryVersionComponent.VersionExtractor {
    public static float computeScaledDelta(float f, float f2, float f3, float f4) {
        // Example: f=2, f2=3, f3=10, f4=0.5 gives (10 - 2 * 3) * 0.5 = 2.
        return (f3 - (f * f2)) * f4;
    }

    @Override
    public String extract(Object obj) {
        // Throws ClassCastException if the object passed in is not a Context.
        Context context = (Context)obj;
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        if(applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        // With no ApplicationInfo, the version is reported as an empty string rather than null.
        return "";
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Reads the default parameters; the value is not used.
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }
}

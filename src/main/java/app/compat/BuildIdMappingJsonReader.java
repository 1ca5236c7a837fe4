/*
 * Plays two callback roles and offers a few arithmetic helpers. As a Crashlytics JSON object
 * parser, it reads one JSON object into a build-id mapping record. It takes libraryName, arch and
 * buildId as strings and skips every other key. As a media listener event, it tells the
 * Player.Listener it is given that the first frame was rendered. The static helpers fold a float,
 * int or list hash with two ints, or join five strings.
 */
package app.compat;

import android.util.JsonReader;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.android.gms.internal.cast.zzru;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.util.List;

public final class BuildIdMappingJsonReader implements ListenerSet.Event, CrashlyticsReportJsonTransform.ObjectParser {
    public static int hashFloatCombine(float f, int i, int i2) {
        // Example: Float.hashCode(0.0f) is 0, so f=0, i=3, i2=31 gives (0 + 3) * 31 = 93; larger
        // products wrap silently.
        return (Float.hashCode(f) + i) * i2;
    }

    public static int hashIntCombine(int i, int i2, int i3) {
        return zzru.zzx(i) + i2 + i3;
    }

    public static int hashListCombine(int i, int i2, List list) {
        return (list.hashCode() + i) * i2;
    }

    public static StringBuilder concatenateFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch.Builder builder = CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch.builder();
        jsonReader.beginObject();

        // Keys may come in any order, and a repeated key overwrites the value set for it earlier.
        while(jsonReader.hasNext()) {
            String s = jsonReader.nextName();
            switch(s) {
                case "libraryName": {
                    builder.setLibraryName(jsonReader.nextString());
                    break;
                }
                case "arch": {
                    builder.setArch(jsonReader.nextString());
                    break;
                }
                case "buildId": {
                    builder.setBuildId(jsonReader.nextString());
                    break;
                }
                default: {
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the next pass reads a key again.
                    jsonReader.skipValue();
                }
            }
        }

        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public void invoke(Object obj) {
        // The cast throws ClassCastException if the event is invoked with anything other than a
        // Player.Listener.
        Player.Listener listener = (Player.Listener)obj;
        listener.onRenderedFirstFrame();
    }
}

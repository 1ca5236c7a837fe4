/*
 * Reads one JSON object into a Crashlytics files-payload file record. It takes filename as a
 * string, takes contents as Base64 text decoded to bytes, and skips other keys. Static helpers
 * scale a float affinely, fold four ints with a hash, and append a list and a character to a
 * builder.
 */
package app.compat;

import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.internal.cast.zzru;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.util.List;

public final class FilesPayloadFileJsonReader implements CrashlyticsReportJsonTransform.ObjectParser {
    public static float affineScale(float f, float f1, float f2, float f3) {
        // Example: f=2, f1=3, f2=1, f3=0.5 gives (2 * 3 + 1) * 0.5 = 3.5.
        return (f * f1 + f2) * f3;
    }

    public static int hashIntCombineFour(int i, int i1, int i2, int i3) {
        return zzru.zzx(i) + i1 + i2 + i3;
    }

    public static String appendListAndChar(StringBuilder stringBuilder, List list, char c) {
        // The list is appended through its toString, for example [a, b], then the character, and
        // the builder's full text is returned.
        stringBuilder.append(list);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;
        CrashlyticsReport.FilesPayload.File.Builder builder = CrashlyticsReport.FilesPayload.File.builder();
        jsonReader.beginObject();

        while(jsonReader.hasNext()) {
            String s = jsonReader.nextName();
            switch(s) {
                case "filename": {
                    builder.setFilename(jsonReader.nextString());
                    break;
                }
                case "contents": {
                    // Flag 2 is Base64.NO_WRAP; text that is not valid Base64 makes decode throw
                    // IllegalArgumentException.
                    builder.setContents(Base64.decode(jsonReader.nextString(), 2));
                    break;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }

        jsonReader.endObject();
        return builder.build();
    }
}

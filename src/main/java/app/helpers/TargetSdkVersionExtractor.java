/*
 * Reports a Context's target SDK version as a string, or an empty string when no application info
 * is available. The task continuation ignores its task and always yields -1.
 */
package app.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.HashMap;

public final class TargetSdkVersionExtractor implements Continuation, LibraryVersionComponent.VersionExtractor {
    public static void putVersionEntries(int firstVersion, HashMap versions, String firstKey, int secondVersion, String secondKey) {
        versions.put(firstKey, firstVersion);
        // Both values are boxed to Integer, and if the two keys are equal the second value
        // replaces the first.
        versions.put(secondKey, secondVersion);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object context) {
        ApplicationInfo applicationInfo = ((Context)context).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        return -1;
    }
}

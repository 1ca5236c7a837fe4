/*
 * Captures the details of one session when it is built and, once the deferred Crashlytics native
 * component is available, passes all four values to its prepareNativeSession in a single call. The
 * values are final fields, so the session prepared is the one described when this handler was
 * created, not when it runs.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class NativeSessionPreparer implements Deferred.DeferredHandler {
    public final String appId;
    public final StaticSessionData sessionData;
    public final String sessionId;
    public final long timestamp;

    public NativeSessionPreparer(String appId, String sessionId, long timestamp, StaticSessionData sessionData) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.sessionData = sessionData;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        ((CrashlyticsNativeComponent) provider.get()).prepareNativeSession(this.appId, this.sessionId, this.timestamp, this.sessionData);
    }
}

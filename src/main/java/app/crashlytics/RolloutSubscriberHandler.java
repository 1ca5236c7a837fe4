/*
 * Holds one target whose type depends on the role in use. It can be a rollouts listener that is
 * registered under the "firebase" name when Remote Config resolves. It can be an event time
 * reported to analytics listeners as DRM keys removed. It can also be a SearchView that receives
 * window insets. A target of the wrong type fails with ClassCastException when the matching method
 * runs.
 */
package app.crashlytics;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.material.search.SearchView;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

public final class RolloutSubscriberHandler implements Deferred.DeferredHandler, ListenerSet.Event, OnApplyWindowInsetsListener {
    public final Object target;

    public RolloutSubscriberHandler(Object target) {
        this.target = target;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", (CrashlyticsRemoteConfigListener) target);
        // Logged only after registration returns without throwing.
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber");
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object parameter) {
        ((AnalyticsListener) parameter).onDrmKeysRemoved((AnalyticsListener.EventTime) target);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SearchView.a((SearchView) target, windowInsetsCompat);
        // Returns the insets unchanged, after SearchView.a has received them.
        return windowInsetsCompat;
    }
}

/*
 * Fills three unrelated callback roles around one stored target. It publishes a Crashlytics native
 * component once its deferred provider resolves, reports a player state's playback state to
 * listeners, and turns content committed by an input method into a receive-content call on a View.
 * The role in use fixes what type target must be, so each caller has to pass the matching object.
 */
package app.crashlytics;

import android.content.ClipData;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CompositeCallback implements Deferred.DeferredHandler, ListenerSet.Event, InputConnectionCompat.OnCommitContentListener {
    public final Object target;

    public CompositeCallback(Object target) {
        this.target = target;
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy)target;
        // Throws NullPointerException here if target is null, before anything is logged or set.
        proxy.getClass();
        Logger.getLogger().d("Crashlytics native component now available.");
        proxy.availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onPlaybackStateChanged(((SimpleBasePlayer.State) target).playbackState);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Permission is requested only when bit 1 of flags is set, and if the request fails the
        // method returns false.
        if ((flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The unwrapped platform object goes into a copy of the extras, so the caller's Bundle
            // is never changed and a null one is replaced by a new Bundle.
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }

        ClipData data = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(data, 2);
        // performReceiveContent returns whatever content the view did not consume, so true means
        // all of it was accepted.
        return ViewCompat.performReceiveContent((View) target, builder.setLinkUri(inputContentInfo.getLinkUri()).setExtras(opts).build()) == null;
    }
}

/*
 * Builds a value from a held object on invoke, the id choosing among a web view hit-test lookup,
 * Koin parameters holding a fragment's activity, a countdown helper tied to a progress tracker and
 * a call on an exception.
 */
package app.dispatch;

import android.webkit.WebView;

import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;
import com.elnefen.feature_common.utils.CountdownHelper;
import com.elnefen.feature_main.ui.shows.ShowsFragment;
import com.elnefen.feature_video_player.analytics.VideoProgressTracker;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ObjectFieldInvoker implements Function0 {
    public final int id;
    public final Object obj;

    public ObjectFieldInvoker(Object obj, int i) {
        this.id = i;
        this.obj = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView$messageWebView$7.c((WebView.HitTestResult) this.obj);
            case 1:
                ShowsFragment showsFragment = (ShowsFragment) this.obj;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must run only while it has an activity.
                return ParametersHolderKt.parametersOf(showsFragment.requireActivity());
            case 2:
                VideoProgressTracker videoProgressTracker = (VideoProgressTracker) this.obj;
                // Each invoke builds a fresh helper using the tracker's tickInterval and a
                // reference to the tracker's onTick method.
                return new CountdownHelper(null, videoProgressTracker.tickInterval, new VideoProgressTracker.OnTickReference(2, videoProgressTracker, VideoProgressTracker.class, "onTick", "onTick(ILkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), 1, null);
            default:
                return BrazeImageUtils.m((Exception) this.obj);
        }
    }
}

/*
 * Puts twelve zero-argument branches behind one Function0 class, chosen by the int passed in at
 * construction. Eleven branches call a static method and return its result as Object; the branch
 * for selector 7 makes no such call and returns Kotlin's Unit.INSTANCE. The result is recomputed
 * on each invoke.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.bd;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.actions.NewsfeedAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.elnefen.feature_video_player.ui.HTVBaseVideoPlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BrazeProviderSix implements Function0 {
    /**
     * Fixed at construction and read only by invoke.
     */
    public final int selector;

    public BrazeProviderSix(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.g();
            case 1:
                return BackgroundInAppMessagePreparer.m();
            case 2:
                return InAppMessageImmersiveBaseView.e();
            case 3:
                return a6_2.P();
            case 4:
                return bd.c();
            case 5:
                return w6_2.e();
            case 6:
                return InAppMessageHtmlBase.m();
            case 7:
                {
                    HTVBaseVideoPlayerFragment.Companion companion = HTVBaseVideoPlayerFragment.Companion;
                    return Unit.INSTANCE;
                }
            case 8:
                return Braze.i();
            case 9:
                return BrazeConfigurationProvider.i();
            case 10:
                return BrazeNotificationUtils.l();
            // Reached by selector 11 and by any value outside 0 to 10.
            default:
                return NewsfeedAction.a();
        }
    }
}

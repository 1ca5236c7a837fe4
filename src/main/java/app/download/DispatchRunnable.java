/*
 * Runs one of four deferred actions against an untyped target, chosen by kind, so a single
 * Runnable class can be posted for unrelated owners. Kind 0 delivers a DownloadHelper's prepared
 * callback, kind 1 calls b on a FontRequestEmojiCompatConfig.a_2, and kind 2 builds and starts a
 * SearchBar's load animation. Any other kind works on a ContentLoadingProgressBar. The target must
 * have the type its kind expects, or the cast throws ClassCastException.
 */
package app.download;

import app.animation.CenterViewAnimatorListener;
import app.tasks.AnimatorSetStarter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.offline.DownloadHelper;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.android.material.internal.ToolbarUtils;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; every value other than 0, 1 and 2 falls through to the
     * progress-bar branch.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DownloadHelper helper = (DownloadHelper) target;
                // checkNotNull fails at once if the helper's field i is null, rather than later at
                // the onPrepared call.
                DownloadHelper.Callback callback = Assertions.checkNotNull(helper.i);
                callback.onPrepared(helper);
                break;
            }
            case 1: {
                ((FontRequestEmojiCompatConfig.a_2) target).b();
                break;
            }
            case 2: {
                SearchBar bar = (SearchBar) target;
                com.google.android.material.search.b_2 behavior = bar.g0;

                // Every registered load-animation callback is told of the start before any
                // animator is built, so listeners hear of it on all three start paths below.
                Iterator<SearchBar.OnLoadAnimationCallback> iterator = behavior.a.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onAnimationStart();
                }

                final View text = bar.getTextView();
                final View centerView = bar.getCenterView();
                final View secondaryMenuItemView = ToolbarUtils.getSecondaryActionMenuItemView(bar);

                AnimatorSet animatorSet = new AnimatorSet();
                // The whole set waits 250 ms after it starts, then the text fades from alpha 0 to
                // 1 over 250 ms, ending at 500 ms.
                animatorSet.setStartDelay(250);

                final ValueAnimator fadeInMenuTextAnimator = ValueAnimator.ofFloat(0, 1);
                fadeInMenuTextAnimator.addUpdateListener(MultiViewUpdateListener.alphaListener(text));
                fadeInMenuTextAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                fadeInMenuTextAnimator.setDuration(250);
                animatorSet.play(fadeInMenuTextAnimator);

                if (secondaryMenuItemView != null) {
                    ValueAnimator fadeInSecondaryMenuItemViewAnimator = ValueAnimator.ofFloat(0, 1);
                    fadeInSecondaryMenuItemViewAnimator.addUpdateListener(MultiViewUpdateListener.alphaListener(secondaryMenuItemView));
                    fadeInSecondaryMenuItemViewAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                    fadeInSecondaryMenuItemViewAnimator.setDuration(250);
                    animatorSet.play(fadeInSecondaryMenuItemViewAnimator);
                }
                animatorSet.addListener(new com.google.android.material.search.a_2(behavior));

                behavior.d = animatorSet;
                // Alpha is forced to 0 before the set runs, so the text and menu item stay hidden
                // during the 250 ms start delay instead of showing at full opacity.
                text.setAlpha(0);
                if (secondaryMenuItemView != null) {
                    secondaryMenuItemView.setAlpha(0);
                }

                // animatorSet is started on one of three paths: an AnimatableView center view
                // receives it through AnimatorSetStarter, a plain center view hands it to
                // CenterViewAnimatorListener on its own fade set, and with no center view it
                // starts at once.
                if (centerView instanceof AnimatableView) {
                    ((AnimatableView) centerView).startAnimation(new AnimatorSetStarter(animatorSet));
                } else if (centerView != null) {
                    // Fade the center view in, then out again.
                    centerView.setAlpha(0);
                    // The view is made visible only after its alpha is 0, so the fade-in is the
                    // first thing shown.
                    centerView.setVisibility(View.VISIBLE);

                    ValueAnimator fadeInCenterViewAnimator = ValueAnimator.ofFloat(0, 1);
                    fadeInCenterViewAnimator.addUpdateListener(MultiViewUpdateListener.alphaListener(centerView));
                    fadeInCenterViewAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                    // When h is false, the fade-in has zero duration and delay, so the center view
                    // jumps to full alpha at once; when h is true, it waits 500 ms and then fades
                    // in over 250 ms.
                    fadeInCenterViewAnimator.setDuration(behavior.h ? 250 : 0);
                    fadeInCenterViewAnimator.setStartDelay(behavior.h ? 500 : 0);

                    final ValueAnimator fadeOutCenterViewAnimatorDelay = ValueAnimator.ofFloat(1, 0);
                    fadeOutCenterViewAnimatorDelay.addUpdateListener(MultiViewUpdateListener.alphaListener(centerView));
                    fadeOutCenterViewAnimatorDelay.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
                    fadeOutCenterViewAnimatorDelay.setDuration(250);
                    // Because the two animators play one after the other, the timeline with h true
                    // is 500 + 250 + 750 + 250 = 1750 ms, and with h false it is 0 + 0 + 750 + 250
                    // = 1000 ms.
                    fadeOutCenterViewAnimatorDelay.setStartDelay(750);

                    AnimatorSet centerViewAnimatorSet = new AnimatorSet();
                    centerViewAnimatorSet.playSequentially(
                            fadeInCenterViewAnimator, fadeOutCenterViewAnimatorDelay);

                    behavior.e = centerViewAnimatorSet;
                    centerViewAnimatorSet.addListener(new CenterViewAnimatorListener(centerView, animatorSet));
                    centerViewAnimatorSet.start();
                } else {
                    animatorSet.start();
                }
                break;
            }
            default: {
                // Sets g to -1 and clears j and h, and removes any pending k. It then posts l
                // after 500 ms only while i is false; setting i afterwards keeps repeated runs
                // from queuing l twice.
                ContentLoadingProgressBar bar = (ContentLoadingProgressBar) target;
                bar.g = -1;
                bar.j = false;
                bar.removeCallbacks(bar.k);
                bar.h = false;
                if (!bar.i) {
                    bar.postDelayed(bar.l, 500);
                    bar.i = true;
                }
                break;
            }
        }
    }
}

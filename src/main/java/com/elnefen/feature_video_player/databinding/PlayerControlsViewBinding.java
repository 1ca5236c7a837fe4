/*
 * Wraps the inflated player_controls_view layout: a ConstraintLayout root and eighteen required
 * children, including the playback buttons, the position and duration texts, the DefaultTimeBar,
 * the title, series and description texts, two gradient views, a RemoteButton and the Guideline
 * and Barrier helpers. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child in a fixed order and stops at the first one it cannot find, then throws with
 * that view's resource name. The overlay-root field is not looked up; it is the root itself. As a
 * result, the binding holds twenty references to nineteen distinct views.
 */
package com.elnefen.feature_video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_video_player.AppResources;

import tv.belsario.api.RemoteButton;

public final class PlayerControlsViewBinding implements ViewBinding {
    /**
     * The view handed to bind; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RemoteButton btnBelsarioRemoteButton;

    @NonNull
    public final ImageButton closedCaptionsButton;

    /**
     * The same object as rootView. bind assigns the root itself here rather than searching for a
     * child, so both fields point to one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout exoControlsOverlayRoot;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoFfwd;

    @NonNull
    public final ImageButton exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageButton exoRew;

    @NonNull
    public final TextView exoVideoDescription;

    @NonNull
    public final TextView exoVideoSeries;

    @NonNull
    public final TextView exoVideoTitle;

    @NonNull
    public final ImageButton fullScreenButton;

    @NonNull
    public final View gradient;

    /**
     * Guideline and the two Barrier fields are ConstraintLayout helper views, yet bind treats them
     * as required just like the visible controls. If a layout variant omits one, binding fails.
     */
    @NonNull
    public final Guideline playerControlGuideline;

    @NonNull
    public final Barrier progressBarBarrier;

    @NonNull
    public final View textGradient;

    @NonNull
    public final Barrier upperControlsRowBarrier;

    /**
     * Only stores its arguments, with no runtime null checks. bind passes the root as both
     * rootView and exoControlsOverlayRoot.
     */
    public PlayerControlsViewBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView backButton, @NonNull RemoteButton btnBelsarioRemoteButton,
                                      @NonNull ImageButton closedCaptionsButton,
                                      @NonNull ConstraintLayout exoControlsOverlayRoot,
                                      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
                                      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
                                      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
                                      @NonNull TextView exoVideoDescription,
                                      @NonNull TextView exoVideoSeries, @NonNull TextView exoVideoTitle,
                                      @NonNull ImageButton fullScreenButton, @NonNull View gradient,
                                      @NonNull Guideline playerControlGuideline,
                                      @NonNull Barrier progressBarBarrier, @NonNull View textGradient,
                                      @NonNull Barrier upperControlsRowBarrier) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnBelsarioRemoteButton = btnBelsarioRemoteButton;
        this.closedCaptionsButton = closedCaptionsButton;
        this.exoControlsOverlayRoot = exoControlsOverlayRoot;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoRew = exoRew;
        this.exoVideoDescription = exoVideoDescription;
        this.exoVideoSeries = exoVideoSeries;
        this.exoVideoTitle = exoVideoTitle;
        this.fullScreenButton = fullScreenButton;
        this.gradient = gradient;
        this.playerControlGuideline = playerControlGuideline;
        this.progressBarBarrier = progressBarBarrier;
        this.textGradient = textGradient;
        this.upperControlsRowBarrier = upperControlsRowBarrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are derived and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerControlsViewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout root, which bind
        // needs. The optional attach happens in the next step.
        View root = inflater.inflate(AppResources.layout.player_controls_view, parent, false);
        // attachToParent set to true with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerControlsViewBinding bind(@NonNull View rootView) {
        // The labeled block lets every failed lookup jump to the single throw below. id keeps the
        // last id assigned, so the message reports exactly the view whose lookup failed.
        int id;
        missingId:
        {
            id = AppResources.id.backButton;
            // findChildViewById is generic. A view that has this id but is of another type fails
            // with ClassCastException at this assignment, not with the missing-view message.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = AppResources.id.btn_belsarioRemoteButton;
            RemoteButton btnBelsarioRemoteButton = ViewBindings.findChildViewById(rootView, id);
            if (btnBelsarioRemoteButton == null) {
                break missingId;
            }

            id = AppResources.id.closedCaptionsButton;
            ImageButton closedCaptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (closedCaptionsButton == null) {
                break missingId;
            }

            // No lookup happens here, so id still holds the closedCaptionsButton id. Because the
            // cast comes before the remaining lookups, a root that is not a ConstraintLayout fails
            // here with ClassCastException, even if later children are also missing.
            ConstraintLayout exoControlsOverlayRoot = (ConstraintLayout) rootView;

            // Lookups resume in a fixed order. If, say, exo_duration and exo_rew were both absent,
            // only exo_duration would be reported, since the block exits at the first null.
            id = AppResources.id.exo_duration;
            TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = AppResources.id.exo_ffwd;
            ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
            if (exoFfwd == null) {
                break missingId;
            }

            id = AppResources.id.exo_play_pause;
            ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayPause == null) {
                break missingId;
            }

            id = AppResources.id.exo_position;
            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = AppResources.id.exo_progress;
            // The view with this id must be a DefaultTimeBar (or a subclass); a plain View with
            // the same id fails at this assignment.
            DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = AppResources.id.exo_rew;
            ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
            if (exoRew == null) {
                break missingId;
            }

            id = AppResources.id.exo_video_description;
            TextView exoVideoDescription = ViewBindings.findChildViewById(rootView, id);
            if (exoVideoDescription == null) {
                break missingId;
            }

            id = AppResources.id.exo_video_series;
            TextView exoVideoSeries = ViewBindings.findChildViewById(rootView, id);
            if (exoVideoSeries == null) {
                break missingId;
            }

            id = AppResources.id.exo_video_title;
            TextView exoVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (exoVideoTitle == null) {
                break missingId;
            }

            id = AppResources.id.fullScreenButton;
            ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenButton == null) {
                break missingId;
            }

            id = AppResources.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = AppResources.id.playerControlGuideline;
            Guideline playerControlGuideline = ViewBindings.findChildViewById(rootView, id);
            if (playerControlGuideline == null) {
                break missingId;
            }

            id = AppResources.id.progressBarBarrier;
            Barrier progressBarBarrier = ViewBindings.findChildViewById(rootView, id);
            if (progressBarBarrier == null) {
                break missingId;
            }

            id = AppResources.id.textGradient;
            View textGradient = ViewBindings.findChildViewById(rootView, id);
            if (textGradient == null) {
                break missingId;
            }

            id = AppResources.id.upperControlsRowBarrier;
            // This is the last required lookup; passing it means all eighteen children were found.
            Barrier upperControlsRowBarrier = ViewBindings.findChildViewById(rootView, id);
            if (upperControlsRowBarrier == null) {
                break missingId;
            }

            // The final cast repeats the one above and cannot fail once that one succeeded.
            // rootView reaches the constructor twice: directly and as exoControlsOverlayRoot.
            return new PlayerControlsViewBinding((ConstraintLayout) rootView, backButton,
                    btnBelsarioRemoteButton, closedCaptionsButton, exoControlsOverlayRoot, exoDuration,
                    exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, exoVideoDescription,
                    exoVideoSeries, exoVideoTitle, fullScreenButton, gradient, playerControlGuideline,
                    progressBarBarrier, textGradient, upperControlsRowBarrier);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable name instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

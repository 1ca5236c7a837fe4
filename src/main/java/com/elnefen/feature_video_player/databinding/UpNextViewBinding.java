/*
 * Wraps the inflated up_next_view layout: a ConstraintLayout root and thirteen required children,
 * namely the dismiss and watch controls, the countdown and episode texts, a thumbnail, a progress
 * indicator and image views. Both inflate overloads inflate the layout and pass its root to bind.
 * bind searches for each child by id in declaration order and returns a binding only if all are
 * present. Otherwise it throws with the resource name of the first one missing. Callers read and
 * update the views through the final public fields.
 */
package com.elnefen.feature_video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_video_player.AppResources;

public final class UpNextViewBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnDismiss;

    /**
     * A CardView, whereas btnWatchCTA is a LinearLayout. bind requires each id to resolve to a
     * view of exactly the declared type or a subclass.
     */
    @NonNull
    public final CardView btnWatch;

    @NonNull
    public final LinearLayout btnWatchCTA;

    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final TextView countdown;

    @NonNull
    public final TextView episodeSynopsisTV;

    @NonNull
    public final TextView episodeTitleTV;

    @NonNull
    public final ShapeableImageView nextThumbnail;

    @NonNull
    public final TextView seriesNameTV;

    @NonNull
    public final TextView showsDurationTV;

    /**
     * showsPlayIv and videoProgress use the same ids that WatchNextButtonBinding looks up. Each
     * bind searches only beneath its own root, so a hierarchy containing both layouts still
     * resolves each binding to its own views.
     */
    @NonNull
    public final ImageView showsPlayIv;

    @NonNull
    public final LinearProgressIndicator videoProgress;

    @NonNull
    public final ImageView vlLogo;

    /**
     * Only stores its arguments, with no runtime null checks. A direct caller must supply all
     * fourteen views.
     */
    public UpNextViewBinding(@NonNull ConstraintLayout rootView,
                               @NonNull LinearLayout btnDismiss, @NonNull CardView btnWatch,
                               @NonNull LinearLayout btnWatchCTA, @NonNull ImageView cancelIcon,
                               @NonNull TextView countdown, @NonNull TextView episodeSynopsisTV,
                               @NonNull TextView episodeTitleTV,
                               @NonNull ShapeableImageView nextThumbnail,
                               @NonNull TextView seriesNameTV, @NonNull TextView showsDurationTV,
                               @NonNull ImageView showsPlayIv,
                               @NonNull LinearProgressIndicator videoProgress,
                               @NonNull ImageView vlLogo) {
        this.rootView = rootView;
        this.btnDismiss = btnDismiss;
        this.btnWatch = btnWatch;
        this.btnWatchCTA = btnWatchCTA;
        this.cancelIcon = cancelIcon;
        this.countdown = countdown;
        this.episodeSynopsisTV = episodeSynopsisTV;
        this.episodeTitleTV = episodeTitleTV;
        this.nextThumbnail = nextThumbnail;
        this.seriesNameTV = seriesNameTV;
        this.showsDurationTV = showsDurationTV;
        this.showsPlayIv = showsPlayIv;
        this.videoProgress = videoProgress;
        this.vlLogo = vlLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpNextViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpNextViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the up_next_view root and not the
        // parent. Attaching, if requested, is done separately below.
        View root = inflater.inflate(AppResources.layout.up_next_view, parent, false);
        // This branch requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpNextViewBinding bind(@NonNull View rootView) {
        // id records the id of the lookup in progress. After a break, it names the view that was
        // not found.
        int id;
        missingId:
        {
            // Lookups run from btn_dismiss to vl_logo. If btn_dismiss is present but btn_watch is
            // absent, the block exits at the second check and the message names btn_watch,
            // whatever else is missing.
            id = AppResources.id.btn_dismiss;
            LinearLayout btnDismiss = ViewBindings.findChildViewById(rootView, id);
            if (btnDismiss == null) {
                break missingId;
            }

            id = AppResources.id.btn_watch;
            CardView btnWatch = ViewBindings.findChildViewById(rootView, id);
            if (btnWatch == null) {
                break missingId;
            }

            id = AppResources.id.btn_watch_CTA;
            LinearLayout btnWatchCTA = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchCTA == null) {
                break missingId;
            }

            id = AppResources.id.cancel_icon;
            ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
            if (cancelIcon == null) {
                break missingId;
            }

            id = AppResources.id.countdown;
            TextView countdown = ViewBindings.findChildViewById(rootView, id);
            if (countdown == null) {
                break missingId;
            }

            id = AppResources.id.episodeSynopsisTV;
            TextView episodeSynopsisTV = ViewBindings.findChildViewById(rootView, id);
            if (episodeSynopsisTV == null) {
                break missingId;
            }

            id = AppResources.id.episodeTitleTV;
            TextView episodeTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (episodeTitleTV == null) {
                break missingId;
            }

            id = AppResources.id.next_thumbnail;
            // Must be a ShapeableImageView. A plain ImageView with this id fails with
            // ClassCastException at this assignment, not with the missing-view message.
            ShapeableImageView nextThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (nextThumbnail == null) {
                break missingId;
            }

            id = AppResources.id.seriesNameTV;
            TextView seriesNameTV = ViewBindings.findChildViewById(rootView, id);
            if (seriesNameTV == null) {
                break missingId;
            }

            id = AppResources.id.showsDurationTV;
            TextView showsDurationTV = ViewBindings.findChildViewById(rootView, id);
            if (showsDurationTV == null) {
                break missingId;
            }

            id = AppResources.id.showsPlayIv;
            ImageView showsPlayIv = ViewBindings.findChildViewById(rootView, id);
            if (showsPlayIv == null) {
                break missingId;
            }

            id = AppResources.id.videoProgress;
            // Must be a LinearProgressIndicator; other progress views with this id fail the
            // assignment.
            LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
            if (videoProgress == null) {
                break missingId;
            }

            id = AppResources.id.vl_logo;
            ImageView vlLogo = ViewBindings.findChildViewById(rootView, id);
            if (vlLogo == null) {
                break missingId;
            }

            // All thirteen children were found. The cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new UpNextViewBinding((ConstraintLayout) rootView, btnDismiss, btnWatch,
                    btnWatchCTA, cancelIcon, countdown, episodeSynopsisTV, episodeTitleTV,
                    nextThumbnail, seriesNameTV, showsDurationTV, showsPlayIv, videoProgress,
                    vlLogo);
        }
        // getResourceName gives the package:type/name form of the id recorded last, for a readable
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Wraps the inflated fragment_video_player layout: a ConstraintLayout root plus three required
 * children, a PlayerView, an UpNextView and a ProgressBar. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each child by id, in a fixed order, and either
 * builds the binding or throws an exception that names the first view it could not find. The
 * fields are final and are set once, in the constructor.
 */
package com.elnefen.feature_video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_video_player.AppResources;
import com.elnefen.feature_video_player.ui.UpNextView;

public final class FragmentVideoPlayerBinding implements ViewBinding {
    /**
     * The root view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PlayerView customExoPlayerView;

    @NonNull
    public final UpNextView upNextView;

    @NonNull
    public final ProgressBar videoLoadingSpinner;

    public FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull PlayerView customExoPlayerView,
                                      @NonNull UpNextView upNextView,
                                      @NonNull ProgressBar videoLoadingSpinner) {
        this.rootView = rootView;
        this.customExoPlayerView = customExoPlayerView;
        this.upNextView = upNextView;
        this.videoLoadingSpinner = videoLoadingSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent is passed only so LayoutInflater can derive layout params for the root.
        // attachToRoot is always false here and attaching is done by hand below, so bind always
        // receives the layout's own root and never the parent.
        View root = inflater.inflate(AppResources.layout.fragment_video_player, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id last looked up, so after a break it names the missing view. For
        // example, if the PlayerView is found but up_next_view is not, the message names
        // up_next_view.
        missingId:
        {
            id = AppResources.id.customExoPlayerView;
            PlayerView customExoPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (customExoPlayerView == null) {
                break missingId;
            }

            id = AppResources.id.up_next_view;
            UpNextView upNextView = ViewBindings.findChildViewById(rootView, id);
            if (upNextView == null) {
                break missingId;
            }

            id = AppResources.id.videoLoadingSpinner;
            ProgressBar videoLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (videoLoadingSpinner == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, customExoPlayerView,
                    upNextView, videoLoadingSpinner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

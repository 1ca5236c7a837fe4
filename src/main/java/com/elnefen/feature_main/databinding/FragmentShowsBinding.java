/*
 * Binds the shows screen layout: a constraint root holding a play overlay button, a playlist
 * RecyclerView, a video container frame, a loading spinner and a trailer image. Callers either
 * inflate the layout, optionally attaching it to a parent, or bind an already inflated view. In
 * both cases bind looks up all five children in a fixed order and builds the binding only when
 * every one is present.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnefen.feature_main.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the view
 * tree it was created from.
 */
public final class FragmentShowsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton playOverlayIconImg;

  @NonNull
  public final RecyclerView playlistsRV;

  @NonNull
  public final FrameLayout showsScreenVideoContainer;

  @NonNull
  public final ProgressBar showsSpinner;

  @NonNull
  public final ShapeableImageView showsTrailerImageView;

  public FragmentShowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton playOverlayIconImg, @NonNull RecyclerView playlistsRV,
      @NonNull FrameLayout showsScreenVideoContainer, @NonNull ProgressBar showsSpinner,
      @NonNull ShapeableImageView showsTrailerImageView) {
    this.rootView = rootView;
    this.playOverlayIconImg = playOverlayIconImg;
    this.playlistsRV = playlistsRV;
    this.showsScreenVideoContainer = showsScreenVideoContainer;
    this.showsSpinner = showsSpinner;
    this.showsTrailerImageView = showsTrailerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null; if both showsSpinner and
    // showsTrailerImageView are absent, the exception names only the spinner's id, because id
    // still holds it when the block is left.
    missingId: {
      id = R.id.playOverlayIconImg;
      ImageButton playOverlayIconImg = ViewBindings.findChildViewById(rootView, id);
      if (playOverlayIconImg == null) {
        break missingId;
      }

      id = R.id.playlistsRV;
      RecyclerView playlistsRV = ViewBindings.findChildViewById(rootView, id);
      if (playlistsRV == null) {
        break missingId;
      }

      // The layout id keeps its underscore form, showsScreen_videoContainer, while the field drops
      // it and capitalizes the next letter.
      id = R.id.showsScreen_videoContainer;
      FrameLayout showsScreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (showsScreenVideoContainer == null) {
        break missingId;
      }

      id = R.id.showsSpinner;
      ProgressBar showsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (showsSpinner == null) {
        break missingId;
      }

      id = R.id.showsTrailerImageView;
      ShapeableImageView showsTrailerImageView = ViewBindings.findChildViewById(rootView, id);
      if (showsTrailerImageView == null) {
        break missingId;
      }

      return new FragmentShowsBinding((ConstraintLayout) rootView, playOverlayIconImg, playlistsRV,
          showsScreenVideoContainer, showsSpinner, showsTrailerImageView);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

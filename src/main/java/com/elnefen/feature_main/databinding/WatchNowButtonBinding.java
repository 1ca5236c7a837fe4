/*
 * Holds the inflated watch-now button layout: its root ConstraintLayout and the play-circle
 * ImageView inside it. Both inflate overloads inflate the layout and hand the root to bind, which
 * looks up the child by id and builds the binding, or throws if that child is missing.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.FeatureMainResIds;

/**
 * A view binding class for the layout file at {@code res/layout/watch_now_button.xml}.
 */
public final class WatchNowButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView playCircleLayout;

  public WatchNowButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playCircleLayout) {
    this.rootView = rootView;
    this.playCircleLayout = playCircleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchNowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchNowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching happens
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(FeatureMainResIds.layout.watch_now_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchNowButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the failed lookup a single exit: break leaves id holding the id that
    // was not found, and the message after the block reports it.
    missingId: {
      id = FeatureMainResIds.id.play_circle_layout;
      ImageView playCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (playCircleLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout.
      return new WatchNowButtonBinding((ConstraintLayout) rootView, playCircleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the live tab layout, a FrameLayout holding a loading view, a list, a spinner, a video
 * container and a play overlay button. bind resolves the five children in order and builds the
 * binding only when all of them exist. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name. The inflate overloads inflate the layout and then call bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.customview.LoadingView;
import com.elnefen.feature_main.FeatureMainResIds;

public final class FragmentOnliveBinding implements ViewBinding {
  /**
   * The root and liveTabVideoContainer are both FrameLayouts but separate views: the container is
   * a child found by id, and the root is the view bind was given.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView fullEpgLoadingView;

  @NonNull
  public final RecyclerView fullEpgRecycler;

  @NonNull
  public final ProgressBar liveSpinner;

  @NonNull
  public final FrameLayout liveTabVideoContainer;

  /**
   * Shares its id name with the news tab's overlay button, but each binding searches only under
   * its own root, so the two do not collide.
   */
  @NonNull
  public final ImageButton playOverlayIconImg;

  public FragmentOnliveBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView fullEpgLoadingView, @NonNull RecyclerView fullEpgRecycler,
      @NonNull ProgressBar liveSpinner, @NonNull FrameLayout liveTabVideoContainer,
      @NonNull ImageButton playOverlayIconImg) {
    this.rootView = rootView;
    this.fullEpgLoadingView = fullEpgLoadingView;
    this.fullEpgRecycler = fullEpgRecycler;
    this.liveSpinner = liveSpinner;
    this.liveTabVideoContainer = liveTabVideoContainer;
    this.playOverlayIconImg = playOverlayIconImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout params; the addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(FeatureMainResIds.layout.fragment_onlive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnliveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup, control breaks to the throw below with id naming the missing view. For
    // instance, if liveSpinner is absent, the two fullEpg lookups succeed and the message names
    // liveSpinner.
    missingId: {
      id = FeatureMainResIds.id.fullEpg_LoadingView;
      LoadingView fullEpgLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgLoadingView == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.fullEpg_recycler;
      RecyclerView fullEpgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgRecycler == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.liveSpinner;
      ProgressBar liveSpinner = ViewBindings.findChildViewById(rootView, id);
      if (liveSpinner == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.liveTab_videoContainer;
      FrameLayout liveTabVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTabVideoContainer == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.playOverlayIconImg;
      ImageButton playOverlayIconImg = ViewBindings.findChildViewById(rootView, id);
      if (playOverlayIconImg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentOnliveBinding((FrameLayout) rootView, fullEpgLoadingView, fullEpgRecycler,
          liveSpinner, liveTabVideoContainer, playOverlayIconImg);
    }
    // Only a break reaches this line, so the name resolved here always belongs to the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

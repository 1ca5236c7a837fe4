/*
 * Wraps the on-demand tab layout, a CoordinatorLayout holding a carousel, a scroll container, a
 * spinner, an alert bar and a list. The custom CarouselView and AlertBar types come from other
 * packages and are held as whole views, not as nested bindings. Both inflate paths end in bind.
 * bind needs all five children present and throws a NullPointerException naming the first missing
 * id.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ui.carousel.CarouselView;
import com.elnefen.feature_main.FeatureMainResIds;
import com.elnefen.feature_main.ui.alert.AlertBar;

public final class FragmentOndemandBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CarouselView carousel;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final ProgressBar demandSpinner;

  /**
   * Held as the AlertBar view itself, unlike the nested binding in AlertBarBinding, so callers
   * work through that class's own methods.
   */
  @NonNull
  public final AlertBar liveAlertBar;

  @NonNull
  public final RecyclerView playlistsRV;

  public FragmentOndemandBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CarouselView carousel, @NonNull NestedScrollView contentContainer,
      @NonNull ProgressBar demandSpinner, @NonNull AlertBar liveAlertBar,
      @NonNull RecyclerView playlistsRV) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.contentContainer = contentContainer;
    this.demandSpinner = demandSpinner;
    this.liveAlertBar = liveAlertBar;
    this.playlistsRV = playlistsRV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOndemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOndemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attach step after it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(FeatureMainResIds.layout.fragment_ondemand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order carousel, content_container, demandSpinner, liveAlertBar,
    // playlistsRV, and that order decides which id is reported when several are absent.
    missingId: {
      id = FeatureMainResIds.id.carousel;
      CarouselView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.content_container;
      NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.demandSpinner;
      ProgressBar demandSpinner = ViewBindings.findChildViewById(rootView, id);
      if (demandSpinner == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.liveAlertBar;
      // If the view under this id is not an AlertBar, the generic result cast throws
      // ClassCastException here rather than taking the missing-id path.
      AlertBar liveAlertBar = ViewBindings.findChildViewById(rootView, id);
      if (liveAlertBar == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.playlistsRV;
      RecyclerView playlistsRV = ViewBindings.findChildViewById(rootView, id);
      if (playlistsRV == null) {
        break missingId;
      }

      // Built only after all five lookups return non-null; the root must be a CoordinatorLayout or
      // the cast throws.
      return new FragmentOndemandBinding((CoordinatorLayout) rootView, carousel, contentContainer,
          demandSpinner, liveAlertBar, playlistsRV);
    }
    // id holds the one lookup that came back null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_carousel_news layout, whose root is a ConstraintLayout, to typed references for
 * two TextViews and two ImageViews. inflate creates the tree, optionally attaches it to a parent
 * and delegates to bind. bind searches for each of the four children by ID. It constructs the
 * binding only when none is missing.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ItemCarouselNewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentOnDemand;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stationLogo;

  @NonNull
  public final TextView titleOnDemand;

  public ItemCarouselNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentOnDemand, @NonNull ImageView playIcon,
      @NonNull ImageView stationLogo, @NonNull TextView titleOnDemand) {
    this.rootView = rootView;
    this.contentOnDemand = contentOnDemand;
    this.playIcon = playIcon;
    this.stationLogo = stationLogo;
    this.titleOnDemand = titleOnDemand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attachment, when requested, is the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.item_carousel_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselNewsBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited either by the return, when all four views exist, or by a break, which
    // leaves the failing ID in id for the throw. For example, a tree without station_logo passes
    // the first two checks and then reports station_logo.
    missingId: {
      id = R.id.content_on_demand;
      TextView contentOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (contentOnDemand == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.station_logo;
      ImageView stationLogo = ViewBindings.findChildViewById(rootView, id);
      if (stationLogo == null) {
        break missingId;
      }

      id = R.id.title_on_demand;
      TextView titleOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (titleOnDemand == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below it. A
      // root that is not a ConstraintLayout throws ClassCastException.
      return new ItemCarouselNewsBinding((ConstraintLayout) rootView, contentOnDemand, playIcon,
          stationLogo, titleOnDemand);
    }
    // A missing view surfaces as a NullPointerException, so a caller that wants to handle a layout
    // mismatch has to catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_carousel_image_alert layout, a CardView root with two ImageViews
 * and a TextView. Both inflate overloads inflate the layout without attaching it and add it to the
 * parent only when attachToParent is true. They then pass the root to bind, which requires all
 * three children by ID.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ItemCarouselImageAlertBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView liveNow;

  @NonNull
  public final ImageView playIcon;

  public ItemCarouselImageAlertBinding(@NonNull CardView rootView, @NonNull ImageView alertImage,
      @NonNull TextView liveNow, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.liveNow = liveNow;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselImageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and false, which gives a root with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselImageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carousel_image_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselImageAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order alertImage, live_now, play_icon. The first one that returns null
      // leaves id at its value and skips to the throw, so later views are never searched.
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.live_now;
      TextView liveNow = ViewBindings.findChildViewById(rootView, id);
      if (liveNow == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The root cast assumes a CardView; any other root type fails here with ClassCastException.
      return new ItemCarouselImageAlertBinding((CardView) rootView, alertImage, liveNow, playIcon);
    }
    // The exception carries the resolved resource name, not the raw integer, for example
    // package:id/play_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

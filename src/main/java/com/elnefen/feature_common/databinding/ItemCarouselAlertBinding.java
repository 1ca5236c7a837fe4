/*
 * Maps the item_carousel_alert layout, a CardView root, to typed fields for three TextViews, an
 * ImageView and a Guideline. inflate builds the tree detached from any parent, adds it only on
 * request and calls bind. bind looks up the five children by ID in order and creates the binding
 * once all are found. A missing child ends binding with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ItemCarouselAlertBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView content;

  /**
   * The Guideline is required like the other views, so bind fails if it is removed from the
   * layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView liveNow;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  public ItemCarouselAlertBinding(@NonNull CardView rootView, @NonNull TextView content,
      @NonNull Guideline guideline, @NonNull TextView liveNow, @NonNull ImageView playIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.guideline = guideline;
    this.liveNow = liveNow;
    this.playIcon = playIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from returning the parent. The root
    // returned here is always the new CardView tree.
    View root = inflater.inflate(R.layout.item_carousel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The IDs use underscores while the fields use camel case, so the field liveNow is found
      // under R.id.live_now. Renaming either one requires updating this line.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to CardView throws ClassCastException if the layout's top-level view is of
      // another type.
      return new ItemCarouselAlertBinding((CardView) rootView, content, guideline, liveNow, playIcon,
          title);
    }
    // For example, when only title is missing, the four earlier checks pass, id is left at
    // R.id.title, and the message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

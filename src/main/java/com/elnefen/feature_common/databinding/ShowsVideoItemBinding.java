/*
 * Gives typed access to the children of the shows_video_item layout: a click target, title,
 * description and duration texts, an image inside a thumbnail card, and a progress bar. The
 * inflate overloads produce the root view and hand it to bind. bind looks up each child by id in a
 * fixed order and builds the object only if every lookup succeeds, so all seven fields are always
 * populated. Otherwise it fails at the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_common.R;

public final class ShowsVideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying the click_view id satisfies bind, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final TextView showsDescriptionTV;

  @NonNull
  public final TextView showsDurationTV;

  @NonNull
  public final ImageView showsImageView;

  @NonNull
  public final TextView showsTitleTV;

  @NonNull
  public final CardView thumbnailWrapper;

  @NonNull
  public final LinearProgressIndicator videoProgress;

  public ShowsVideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View clickView,
      @NonNull TextView showsDescriptionTV, @NonNull TextView showsDurationTV,
      @NonNull ImageView showsImageView, @NonNull TextView showsTitleTV,
      @NonNull CardView thumbnailWrapper, @NonNull LinearProgressIndicator videoProgress) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.showsDescriptionTV = showsDescriptionTV;
    this.showsDurationTV = showsDurationTV;
    this.showsImageView = showsImageView;
    this.showsTitleTV = showsTitleTV;
    this.thumbnailWrapper = thumbnailWrapper;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowsVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. addView is called
   * separately, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ShowsVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shows_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowsVideoItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so its value at the break is the id of the view that
    // could not be found.
    int id;
    missingId: {
      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.showsDescriptionTV;
      TextView showsDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (showsDescriptionTV == null) {
        break missingId;
      }

      id = R.id.showsDurationTV;
      TextView showsDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (showsDurationTV == null) {
        break missingId;
      }

      id = R.id.showsImageView;
      ImageView showsImageView = ViewBindings.findChildViewById(rootView, id);
      if (showsImageView == null) {
        break missingId;
      }

      id = R.id.showsTitleTV;
      TextView showsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showsTitleTV == null) {
        break missingId;
      }

      id = R.id.thumbnail_wrapper;
      CardView thumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailWrapper == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views. The root must be a ConstraintLayout for
      // this cast to succeed.
      return new ShowsVideoItemBinding((ConstraintLayout) rootView, clickView, showsDescriptionTV,
          showsDurationTV, showsImageView, showsTitleTV, thumbnailWrapper, videoProgress);
    }
    // For example, a layout without showsImageView passes the first three lookups, breaks at the
    // fourth with id set to R.id.showsImageView, and throws with a name of the form
    // package:id/showsImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

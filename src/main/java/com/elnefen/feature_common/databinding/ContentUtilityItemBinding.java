/*
 * Holds typed references to the views of the content_utility_item layout: a CardView root with
 * four ImageViews and one TextView found by ID. The views come either from inflate, which inflates
 * the layout detached and then calls bind, or from calling bind directly on an existing tree. bind
 * checks the five children in a fixed order and stops at the first missing one. thumbnailWrapper
 * is not looked up; it is taken from the root.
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

public final class ContentUtilityItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView showLogo;

  /**
   * Refers to the same CardView object as rootView, because bind passes the root for both
   * arguments.
   */
  @NonNull
  public final CardView thumbnailWrapper;

  @NonNull
  public final ImageView utilityPlay;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final TextView videoTitleTV;

  public ContentUtilityItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ImageView showLogo, @NonNull CardView thumbnailWrapper,
      @NonNull ImageView utilityPlay, @NonNull ImageView videoImageView,
      @NonNull TextView videoTitleTV) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.showLogo = showLogo;
    this.thumbnailWrapper = thumbnailWrapper;
    this.utilityPlay = utilityPlay;
    this.videoImageView = videoImageView;
    this.videoTitleTV = videoTitleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUtilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUtilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the root is added to the parent only when asked. When
    // attachToParent is true, parent is dereferenced, so it must not be null then.
    View root = inflater.inflate(R.layout.content_utility_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUtilityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.showLogo;
      ImageView showLogo = ViewBindings.findChildViewById(rootView, id);
      if (showLogo == null) {
        break missingId;
      }

      // The root card itself serves as the thumbnail wrapper
      CardView thumbnailWrapper = (CardView) rootView;

      // id is reassigned before each lookup, so when a check breaks out, the throw below reports
      // exactly this ID. For example, a tree that holds imageView and showLogo but lacks
      // utilityPlay fails with a message naming utilityPlay.
      id = R.id.utilityPlay;
      ImageView utilityPlay = ViewBindings.findChildViewById(rootView, id);
      if (utilityPlay == null) {
        break missingId;
      }

      id = R.id.videoImageView;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      id = R.id.videoTitleTV;
      TextView videoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTV == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The root is passed twice, once as
      // rootView and once as thumbnailWrapper.
      return new ContentUtilityItemBinding((CardView) rootView, imageView, showLogo,
          thumbnailWrapper, utilityPlay, videoImageView, videoTitleTV);
    }
    // getResourceName turns the integer ID into its package:id/name form, so the error shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

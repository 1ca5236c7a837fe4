/*
 * Binds the promo item layout, a FrameLayout root holding a plain image view and a shapeable
 * poster image. inflate builds the tree and delegates to bind. bind fetches both children by id
 * and throws with the missing view's resource name if either is absent.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnefen.feature_common.ResourceIds;

public final class ItemPromoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ShapeableImageView posterImageView;

  public ItemPromoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView2,
      @NonNull ShapeableImageView posterImageView) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.posterImageView = posterImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.item_promo, parent, false);
    // addView runs only after a detached inflate, so bind receives the same root whether or not it
    // is attached; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // If imageView2 is missing, the posterImageView lookup never runs, so only the first absent id
    // is reported.
    missingId: {
      id = ResourceIds.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.posterImageView;
      ShapeableImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed, or ClassCastException is thrown.
      return new ItemPromoBinding((FrameLayout) rootView, imageView2, posterImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_posters_item layout, whose FrameLayout root holds a ShapeableImageView poster.
 * bind requires only the image child. The frame field is the root itself, so rootView and
 * posterFrameLayout name the same object. inflate builds the tree and hands it to bind.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnefen.feature_common.ResourceIds;

public final class ContentPostersItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout posterFrameLayout;

  @NonNull
  public final ShapeableImageView posterImageView;

  public ContentPostersItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout posterFrameLayout, @NonNull ShapeableImageView posterImageView) {
    this.rootView = rootView;
    this.posterFrameLayout = posterFrameLayout;
    this.posterImageView = posterImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.content_posters_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPostersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so no id check applies to it, and a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout posterFrameLayout = (FrameLayout) rootView;

      id = ResourceIds.id.posterImageView;
      ShapeableImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      // This is the only break, and it follows the id assignment, so id is always set when the
      // throw below reads it.
      if (posterImageView == null) {
        break missingId;
      }

      return new ContentPostersItemBinding((FrameLayout) rootView, posterFrameLayout,
          posterImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

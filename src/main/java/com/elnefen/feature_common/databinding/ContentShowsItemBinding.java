/*
 * Binds the content_shows_item layout, whose root is a CardView, to one typed reference for its
 * ImageView child. Both inflate overloads inflate the layout and pass the result to bind. bind
 * finds the child by ID and throws when it is absent.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ContentShowsItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView showImageView;

  public ContentShowsItemBinding(@NonNull CardView rootView, @NonNull ImageView showImageView) {
    this.rootView = rootView;
    this.showImageView = showImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShowsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShowsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; it is added to the parent only when attachToParent is true,
    // and then parent is used directly.
    View root = inflater.inflate(R.layout.content_shows_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShowsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showImageView;
      ImageView showImageView = ViewBindings.findChildViewById(rootView, id);
      if (showImageView == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView; a root of another type raises ClassCastException
      // instead of the missing-view exception.
      return new ContentShowsItemBinding((CardView) rootView, showImageView);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/showImageView, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_nowcast_item layout: a ConstraintLayout root with a ShapeableImageView, three
 * TextViews, a ConstraintLayout Group and a play ImageView. bind resolves all six children in a
 * fixed sequence and builds the binding only if every one is found. The first absent child ends
 * the search and becomes the exception message. inflate always delegates to bind, so fresh and
 * existing views get the same checks.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnefen.feature_common.ResourceIds;

public final class ContentNowcastItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView latestNowcastImage;

  @NonNull
  public final TextView latestNowcastTitle;

  @NonNull
  public final TextView latestNowcastWatchNowText;

  @NonNull
  public final TextView nowcastStatusIndicator;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references, so toggling this field affects several views at once.
   */
  @NonNull
  public final Group watchNowLayout;

  @NonNull
  public final ImageView watchNowPlayIv;

  /**
   * Takes the root first, then the children in the order bind finds them. It checks nothing, so
   * direct callers must pass non-null views.
   */
  public ContentNowcastItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView latestNowcastImage, @NonNull TextView latestNowcastTitle,
      @NonNull TextView latestNowcastWatchNowText, @NonNull TextView nowcastStatusIndicator,
      @NonNull Group watchNowLayout, @NonNull ImageView watchNowPlayIv) {
    this.rootView = rootView;
    this.latestNowcastImage = latestNowcastImage;
    this.latestNowcastTitle = latestNowcastTitle;
    this.latestNowcastWatchNowText = latestNowcastWatchNowText;
    this.nowcastStatusIndicator = nowcastStatusIndicator;
    this.watchNowLayout = watchNowLayout;
    this.watchNowPlayIv = watchNowPlayIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNowcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNowcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into the parent without attaching lets the root take the parent's layout
    // parameters. The attach is then done by addView when requested.
    View root = inflater.inflate(ResourceIds.layout.content_nowcast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNowcastItemBinding bind(@NonNull View rootView) {
    int id;
    // There are six lookups, and id is set before each one. For example, if the first four succeed
    // and watchNowLayout is absent, id holds watchNowLayout and watchNowPlayIv is never searched.
    missingId: {
      id = ResourceIds.id.latestNowcastImage;
      ShapeableImageView latestNowcastImage = ViewBindings.findChildViewById(rootView, id);
      if (latestNowcastImage == null) {
        break missingId;
      }

      id = ResourceIds.id.latestNowcastTitle;
      TextView latestNowcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (latestNowcastTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.latestNowcastWatchNowText;
      TextView latestNowcastWatchNowText = ViewBindings.findChildViewById(rootView, id);
      if (latestNowcastWatchNowText == null) {
        break missingId;
      }

      id = ResourceIds.id.nowcastStatusIndicator;
      TextView nowcastStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (nowcastStatusIndicator == null) {
        break missingId;
      }

      id = ResourceIds.id.watchNowLayout;
      // The Group is found through the same child search as ordinary views, since it is itself a
      // View in the hierarchy.
      Group watchNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchNowLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.watchNowPlayIv;
      ImageView watchNowPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (watchNowPlayIv == null) {
        break missingId;
      }

      return new ContentNowcastItemBinding((ConstraintLayout) rootView, latestNowcastImage,
          latestNowcastTitle, latestNowcastWatchNowText, nowcastStatusIndicator, watchNowLayout,
          watchNowPlayIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

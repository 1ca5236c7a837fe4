/*
 * Binds the content_carousel_image_alert_item layout: a LinearLayout root, one nested image alert
 * layout wrapped in ItemCarouselImageAlertBinding, and a tab title TextView. inflate creates the
 * view tree and hands it to bind. bind resolves the children in a fixed order and builds the
 * binding only when all of them are present.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ResourceIds;

public final class ContentCarouselImageAlertItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemCarouselImageAlertBinding imageAlert;

  @NonNull
  public final TextView tabTitle;

  public ContentCarouselImageAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCarouselImageAlertBinding imageAlert, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.imageAlert = imageAlert;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCarouselImageAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCarouselImageAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.content_carousel_image_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCarouselImageAlertItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.image_alert;
      View imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }
      // The nested binding is built from the container view just found, so its fields point into
      // this same view tree.
      ItemCarouselImageAlertBinding binding_imageAlert = ItemCarouselImageAlertBinding.bind(imageAlert);

      id = ResourceIds.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new ContentCarouselImageAlertItemBinding((LinearLayout) rootView,
          binding_imageAlert, tabTitle);
    }
    // Reached only by a break. The id of the missing child is turned into its full resource name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

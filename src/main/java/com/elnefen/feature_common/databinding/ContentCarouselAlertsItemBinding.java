/*
 * Binds the content_carousel_alerts_item layout: a LinearLayout root with two nested alert item
 * layouts and a tab title. bind finds each child in turn and wraps each alert container in its own
 * ItemCarouselAlertBinding, so one call yields typed references to the whole tree. inflate always
 * funnels into bind.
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

public final class ContentCarouselAlertsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemCarouselAlertBinding firstAlert;

  @NonNull
  public final ItemCarouselAlertBinding secondAlert;

  @NonNull
  public final TextView tabTitle;

  public ContentCarouselAlertsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCarouselAlertBinding firstAlert, @NonNull ItemCarouselAlertBinding secondAlert,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.firstAlert = firstAlert;
    this.secondAlert = secondAlert;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCarouselAlertsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCarouselAlertsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.content_carousel_alerts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCarouselAlertsItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. Because id is set
    // before each search, it names exactly the first missing view. For example, if first_alert is
    // found but second_alert is not, id holds second_alert when the block exits.
    missingId: {
      id = ResourceIds.id.first_alert;
      View firstAlert = ViewBindings.findChildViewById(rootView, id);
      if (firstAlert == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, and it may throw on its own if the alert
      // container lacks its required children.
      ItemCarouselAlertBinding binding_firstAlert = ItemCarouselAlertBinding.bind(firstAlert);

      id = ResourceIds.id.second_alert;
      View secondAlert = ViewBindings.findChildViewById(rootView, id);
      if (secondAlert == null) {
        break missingId;
      }
      ItemCarouselAlertBinding binding_secondAlert = ItemCarouselAlertBinding.bind(secondAlert);

      id = ResourceIds.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ContentCarouselAlertsItemBinding((LinearLayout) rootView, binding_firstAlert,
          binding_secondAlert, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

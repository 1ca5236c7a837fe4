/*
 * Binds the content_carousel_promo_item layout: a ConstraintLayout root holding two promo
 * containers and a tab title. Both containers are wrapped with ItemPromoBinding, so the two fields
 * share a type but point at separate subtrees told apart by their ids. inflate builds the tree and
 * defers to bind, which checks and assembles it.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ResourceIds;

public final class ContentCarouselPromoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemPromoBinding promo1;

  @NonNull
  public final ItemPromoBinding promo2;

  @NonNull
  public final TextView tabTitle;

  public ContentCarouselPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemPromoBinding promo1, @NonNull ItemPromoBinding promo2,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.promo1 = promo1;
    this.promo2 = promo2;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCarouselPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the parent's layout parameters without adding
    // the view twice. When attachToParent is true, the view is then added once through addView.
    View root = inflater.inflate(ResourceIds.layout.content_carousel_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCarouselPromoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // promo_1 and promo_2 are distinct ids, so each lookup returns its own container even though
      // both are bound with the same binding type.
      id = ResourceIds.id.promo_1;
      View promo1 = ViewBindings.findChildViewById(rootView, id);
      if (promo1 == null) {
        break missingId;
      }
      ItemPromoBinding binding_promo1 = ItemPromoBinding.bind(promo1);

      id = ResourceIds.id.promo_2;
      View promo2 = ViewBindings.findChildViewById(rootView, id);
      if (promo2 == null) {
        break missingId;
      }
      ItemPromoBinding binding_promo2 = ItemPromoBinding.bind(promo2);

      id = ResourceIds.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new ContentCarouselPromoItemBinding((ConstraintLayout) rootView, binding_promo1,
          binding_promo2, tabTitle);
    }
    // getResourceName turns the failing id into a readable package:type/name string for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_carousel_item layout: a ConstraintLayout root holding a ViewPager2 pager and a
 * DotsIndicator from the viewpagerdotsindicator library. This class only locates the pager and
 * indicator; callers configure them through the fields. inflate always routes through bind, which
 * either returns a complete binding or throws, naming the first missing child.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnefen.feature_common.ResourceIds;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ContentCarouselItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 carouselPager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  public ContentCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 carouselPager, @NonNull DotsIndicator dotsIndicator) {
    this.rootView = rootView;
    this.carouselPager = carouselPager;
    this.dotsIndicator = dotsIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because the view is added by hand. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(ResourceIds.layout.content_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCarouselItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run pager first, then indicator, so when both are absent the error names
    // carousel_pager.
    missingId: {
      id = ResourceIds.id.carousel_pager;
      ViewPager2 carouselPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      id = ResourceIds.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // ConstraintLayout throws ClassCastException here.
      return new ContentCarouselItemBinding((ConstraintLayout) rootView, carouselPager,
          dotsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

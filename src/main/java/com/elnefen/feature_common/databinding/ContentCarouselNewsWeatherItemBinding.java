/*
 * Binds the content_carousel_news_weather_item layout: a LinearLayout root with one nested news
 * layout, one nested weather layout and a tab title. bind locates the two containers and wraps
 * each in its own generated binding, then finds the title. Callers reach every sub-view through
 * one object, and any inflate call ends in bind.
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

public final class ContentCarouselNewsWeatherItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemCarouselNewsBinding itemNews;

  @NonNull
  public final ItemCarouselWeatherBinding itemWeather;

  @NonNull
  public final TextView tabTitle;

  public ContentCarouselNewsWeatherItemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCarouselNewsBinding itemNews, @NonNull ItemCarouselWeatherBinding itemWeather,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.itemNews = itemNews;
    this.itemWeather = itemWeather;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCarouselNewsWeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCarouselNewsWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.content_carousel_news_weather_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCarouselNewsWeatherItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is item_news, item_weather, tab_title. The first null stops the search and
    // leaves id on that view for the error message.
    missingId: {
      id = ResourceIds.id.item_news;
      View itemNews = ViewBindings.findChildViewById(rootView, id);
      if (itemNews == null) {
        break missingId;
      }
      ItemCarouselNewsBinding binding_itemNews = ItemCarouselNewsBinding.bind(itemNews);

      id = ResourceIds.id.item_weather;
      View itemWeather = ViewBindings.findChildViewById(rootView, id);
      if (itemWeather == null) {
        break missingId;
      }
      // ItemCarouselWeatherBinding.bind may throw its own missing-view error before tab_title is
      // ever checked.
      ItemCarouselWeatherBinding binding_itemWeather = ItemCarouselWeatherBinding.bind(itemWeather);

      id = ResourceIds.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new ContentCarouselNewsWeatherItemBinding((LinearLayout) rootView, binding_itemNews,
          binding_itemWeather, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises a NullPointerException instead of returning null, which keeps the
    // @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the weather carousel item layout: a ConstraintLayout root
 * plus a guideline, two images and three texts. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child by id in a fixed order and fails fast, naming
 * the first one it cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ResourceIds;

public final class ItemCarouselWeatherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView weatherDegrees;

  @NonNull
  public final ImageView weatherIndicator;

  @NonNull
  public final TextView weatherUnit;

  public ItemCarouselWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView playIcon, @NonNull TextView title,
      @NonNull TextView weatherDegrees, @NonNull ImageView weatherIndicator,
      @NonNull TextView weatherUnit) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.playIcon = playIcon;
    this.title = title;
    this.weatherDegrees = weatherDegrees;
    this.weatherIndicator = weatherIndicator;
    this.weatherUnit = weatherUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent, while attaching is left to the flag checked below.
    View root = inflater.inflate(ResourceIds.layout.item_carousel_weather, parent, false);
    // When this flag is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselWeatherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Each null lookup breaks out of this labeled block to the throw, with id still naming that
    // view. Lookups run from guideline to weather_unit, so a layout missing both title and
    // weather_unit reports title.
    missingId: {
      id = ResourceIds.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.id.weather_degrees;
      TextView weatherDegrees = ViewBindings.findChildViewById(rootView, id);
      if (weatherDegrees == null) {
        break missingId;
      }

      id = ResourceIds.id.weather_indicator;
      ImageView weatherIndicator = ViewBindings.findChildViewById(rootView, id);
      if (weatherIndicator == null) {
        break missingId;
      }

      id = ResourceIds.id.weather_unit;
      TextView weatherUnit = ViewBindings.findChildViewById(rootView, id);
      if (weatherUnit == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemCarouselWeatherBinding((ConstraintLayout) rootView, guideline, playIcon, title,
          weatherDegrees, weatherIndicator, weatherUnit);
    }
    // Reached only after a failed lookup; getResourceName turns the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the weather_thumb_view layout, whose root is a CardView. It holds a
 * thumbnail image, a gradient image, a play icon, a weather indicator image, and title, degrees
 * and unit texts. Both inflate methods hand their root to bind. bind resolves all seven children
 * by id before building the object and throws on the first id it cannot find. A built instance
 * therefore never holds a null field.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class WeatherThumbViewBinding implements ViewBinding {
  /**
   * Unlike a ConstraintLayout root, the root here is a CardView. bind casts the view it is given
   * to CardView, so passing a view of another type fails with a ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView gradient;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView weatherDegrees;

  @NonNull
  public final ImageView weatherIndicator;

  @NonNull
  public final ImageView weatherThumbnail;

  @NonNull
  public final TextView weatherUnit;

  public WeatherThumbViewBinding(@NonNull CardView rootView, @NonNull ImageView gradient,
      @NonNull ImageView playIcon, @NonNull TextView title, @NonNull TextView weatherDegrees,
      @NonNull ImageView weatherIndicator, @NonNull ImageView weatherThumbnail,
      @NonNull TextView weatherUnit) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.playIcon = playIcon;
    this.title = title;
    this.weatherDegrees = weatherDegrees;
    this.weatherIndicator = weatherIndicator;
    this.weatherThumbnail = weatherThumbnail;
    this.weatherUnit = weatherUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherThumbViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherThumbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes. When attachToParent is true
    // it must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.weather_thumb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherThumbViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and control leaves the block, id names
    // the absent child.
    int id;
    missingId: {
      id = R.id.gradient;
      ImageView gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weather_degrees;
      TextView weatherDegrees = ViewBindings.findChildViewById(rootView, id);
      if (weatherDegrees == null) {
        break missingId;
      }

      id = R.id.weather_indicator;
      ImageView weatherIndicator = ViewBindings.findChildViewById(rootView, id);
      if (weatherIndicator == null) {
        break missingId;
      }

      id = R.id.weather_thumbnail;
      ImageView weatherThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (weatherThumbnail == null) {
        break missingId;
      }

      id = R.id.weather_unit;
      TextView weatherUnit = ViewBindings.findChildViewById(rootView, id);
      if (weatherUnit == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root is cast to CardView to match
      // getRoot's return type.
      return new WeatherThumbViewBinding((CardView) rootView, gradient, playIcon, title,
          weatherDegrees, weatherIndicator, weatherThumbnail, weatherUnit);
    }
    // For example, if weather_unit is the only absent child, the first six lookups succeed and the
    // seventh breaks out with id set to R.id.weather_unit. The exception message then ends in a
    // name of the form package:id/weather_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

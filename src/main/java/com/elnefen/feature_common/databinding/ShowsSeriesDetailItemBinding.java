/*
 * Gives typed access to the children of the shows_series_detail_item layout: a title and a
 * description, a call-to-action row inside a card with its label and play icon, and a linear
 * progress bar. Both inflate methods end in bind, and bind can also wrap a view that was inflated
 * elsewhere. bind finds every child by id before it builds the object, so a built instance holds
 * all seven children and its fields need no null checks.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_common.R;

public final class ShowsSeriesDetailItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the given view to ConstraintLayout,
   * so a layout with any other root type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonWrapper;

  @NonNull
  public final LinearLayout showsCTAButton;

  @NonNull
  public final TextView showsCTAText;

  @NonNull
  public final ImageView showsPlayIv;

  @NonNull
  public final TextView tvSeriesDescription;

  @NonNull
  public final TextView tvSeriesTitle;

  @NonNull
  public final LinearProgressIndicator videoProgress;

  public ShowsSeriesDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonWrapper, @NonNull LinearLayout showsCTAButton,
      @NonNull TextView showsCTAText, @NonNull ImageView showsPlayIv,
      @NonNull TextView tvSeriesDescription, @NonNull TextView tvSeriesTitle,
      @NonNull LinearProgressIndicator videoProgress) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.showsCTAButton = showsCTAButton;
    this.showsCTAText = showsCTAText;
    this.showsPlayIv = showsPlayIv;
    this.tvSeriesDescription = tvSeriesDescription;
    this.tvSeriesTitle = tvSeriesTitle;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ShowsSeriesDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout attributes are resolved against it.
   * Attaching is done afterwards by addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ShowsSeriesDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shows_series_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowsSeriesDetailItemBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup, so when a lookup returns null and the block is
    // left, id still names the view that was missing.
    int id;
    missingId: {
      id = R.id.button_wrapper;
      CardView buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.showsCTAButton;
      LinearLayout showsCTAButton = ViewBindings.findChildViewById(rootView, id);
      if (showsCTAButton == null) {
        break missingId;
      }

      id = R.id.showsCTAText;
      TextView showsCTAText = ViewBindings.findChildViewById(rootView, id);
      if (showsCTAText == null) {
        break missingId;
      }

      id = R.id.showsPlayIv;
      ImageView showsPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (showsPlayIv == null) {
        break missingId;
      }

      id = R.id.tvSeriesDescription;
      TextView tvSeriesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesDescription == null) {
        break missingId;
      }

      id = R.id.tvSeriesTitle;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      return new ShowsSeriesDetailItemBinding((ConstraintLayout) rootView, buttonWrapper,
          showsCTAButton, showsCTAText, showsPlayIv, tvSeriesDescription, tvSeriesTitle,
          videoProgress);
    }
    // For example, if showsCTAText is absent, the first two lookups succeed and the third breaks
    // out with id equal to R.id.showsCTAText. The message then ends in a name of the form
    // package:id/showsCTAText. Only the first missing view is reported, even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

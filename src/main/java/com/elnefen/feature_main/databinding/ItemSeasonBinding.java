/*
 * Binds a season entry layout whose constraint root carries a title and an episode count text.
 * Both inflate overloads end in bind, which wraps the root only after confirming that each child
 * exists.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.R;

public final class ItemSeasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView episodeCount;

  @NonNull
  public final TextView seasonTitle;

  public ItemSeasonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView episodeCount,
      @NonNull TextView seasonTitle) {
    this.rootView = rootView;
    this.episodeCount = episodeCount;
    this.seasonTitle = seasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: no layout params from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // episodeCount is checked before seasonTitle, so a view lacking both reports episodeCount.
      id = R.id.episodeCount;
      TextView episodeCount = ViewBindings.findChildViewById(rootView, id);
      if (episodeCount == null) {
        break missingId;
      }

      id = R.id.seasonTitle;
      TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, which backs the @NonNull on every field.
      return new ItemSeasonBinding((ConstraintLayout) rootView, episodeCount, seasonTitle);
    }
    // getResources is taken from the view being bound, so the name is resolved against that view's
    // own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

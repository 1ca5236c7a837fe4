/*
 * Binds one row of a full programme guide: three text views for time, title and description, two
 * constraint containers, and two nested bindings for the live badge and the now-playing badge.
 * bind resolves the plain children first. Then, for each included sub-layout, it finds that
 * sub-layout's root and hands it to the sub-layout's own bind, so a row binding exists only when
 * the whole nested tree is complete. Callers reach the badge views through liveContainer and
 * nowPlayingContainer rather than through fields of this class.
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

public final class FullEpgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fullEpgItemDescription;

  @NonNull
  public final TextView fullEpgItemTime;

  @NonNull
  public final TextView fullEpgItemTitle;

  @NonNull
  public final ConstraintLayout itemsContainer;

  @NonNull
  public final ConstraintLayout liveBackground;

  /**
   * Holds the binding of the included live badge, whose views are reached as liveContainer.icLive
   * and liveContainer.liveTV.
   */
  @NonNull
  public final ItemLiveBinding liveContainer;

  @NonNull
  public final ItemNowPlayingBinding nowPlayingContainer;

  public FullEpgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullEpgItemDescription, @NonNull TextView fullEpgItemTime,
      @NonNull TextView fullEpgItemTitle, @NonNull ConstraintLayout itemsContainer,
      @NonNull ConstraintLayout liveBackground, @NonNull ItemLiveBinding liveContainer,
      @NonNull ItemNowPlayingBinding nowPlayingContainer) {
    this.rootView = rootView;
    this.fullEpgItemDescription = fullEpgItemDescription;
    this.fullEpgItemTime = fullEpgItemTime;
    this.fullEpgItemTitle = fullEpgItemTitle;
    this.itemsContainer = itemsContainer;
    this.liveBackground = liveBackground;
    this.liveContainer = liveContainer;
    this.nowPlayingContainer = nowPlayingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullEpgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_epg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullEpgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fullEpgItem_Description;
      TextView fullEpgItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgItemDescription == null) {
        break missingId;
      }

      id = R.id.fullEpgItem_Time;
      TextView fullEpgItemTime = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgItemTime == null) {
        break missingId;
      }

      id = R.id.fullEpgItem_Title;
      TextView fullEpgItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullEpgItemTitle == null) {
        break missingId;
      }

      id = R.id.items_container;
      ConstraintLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.live_background;
      ConstraintLayout liveBackground = ViewBindings.findChildViewById(rootView, id);
      if (liveBackground == null) {
        break missingId;
      }

      id = R.id.liveContainer;
      // Found as a plain View because its concrete type is settled only when ItemLiveBinding.bind
      // casts it to ConstraintLayout.
      View liveContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveContainer == null) {
        break missingId;
      }
      // If the included view lacks ic_live or liveTV, the inner bind throws its own
      // NullPointerException naming that inner id, so the error can come from here rather than
      // from this method's final throw.
      ItemLiveBinding binding_liveContainer = ItemLiveBinding.bind(liveContainer);

      id = R.id.nowPlayingContainer;
      View nowPlayingContainer = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingContainer == null) {
        break missingId;
      }
      // The same pattern is used for the now-playing badge; it runs only after the live badge
      // bound successfully, so a fault in both badges reports the live one.
      ItemNowPlayingBinding binding_nowPlayingContainer = ItemNowPlayingBinding.bind(nowPlayingContainer);

      return new FullEpgItemBinding((ConstraintLayout) rootView, fullEpgItemDescription,
          fullEpgItemTime, fullEpgItemTitle, itemsContainer, liveBackground,
          binding_liveContainer, binding_nowPlayingContainer);
    }
    // Reached only through a break, never after the return above, so id here is the first missing
    // top-level child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

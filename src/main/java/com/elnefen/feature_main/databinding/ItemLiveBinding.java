/*
 * Binds the live badge layout, a constraint root with an icon and a label. It either inflates the
 * layout or wraps an already present view, such as the one FullEpgItemBinding finds under
 * liveContainer. bind looks up both children and throws a NullPointerException naming the first
 * absent id.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.R;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icLive;

  @NonNull
  public final TextView liveTV;

  public ItemLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icLive,
      @NonNull TextView liveTV) {
    this.rootView = rootView;
    this.icLive = icLive;
    this.liveTV = liveTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit addView below attaches it only
    // when requested.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ic_live is checked before liveTV, so a view missing both reports ic_live.
      id = R.id.ic_live;
      ImageView icLive = ViewBindings.findChildViewById(rootView, id);
      if (icLive == null) {
        break missingId;
      }

      id = R.id.liveTV;
      TextView liveTV = ViewBindings.findChildViewById(rootView, id);
      if (liveTV == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; an included view with a
      // different root type fails here with ClassCastException.
      return new ItemLiveBinding((ConstraintLayout) rootView, icLive, liveTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

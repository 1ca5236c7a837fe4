/*
 * Gives typed access to the tab_promo_item layout: a tab title and two embedded promo blocks. Each
 * promo block is exposed through its own ItemPromoBinding rather than as a raw view. The inflate
 * overloads feed the root to bind. bind finds each child by id, wraps the two promo views, and
 * throws naming the first id it cannot find.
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

import com.elnefen.feature_common.R;

public final class TabPromoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding over the view with id promo_1, giving access to that block's own children.
   */
  @NonNull
  public final ItemPromoBinding promo1;

  @NonNull
  public final ItemPromoBinding promo2;

  @NonNull
  public final TextView tabTitle;

  public TabPromoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ItemPromoBinding promo1,
      @NonNull ItemPromoBinding promo2, @NonNull TextView tabTitle) {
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
  public static TabPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPromoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promo_1;
      View promo1 = ViewBindings.findChildViewById(rootView, id);
      if (promo1 == null) {
        break missingId;
      }
      // The found view is passed to ItemPromoBinding.bind before the next lookup, so the promo_1
      // block is fully bound before promo_2 is searched for.
      ItemPromoBinding binding_promo1 = ItemPromoBinding.bind(promo1);

      id = R.id.promo_2;
      View promo2 = ViewBindings.findChildViewById(rootView, id);
      if (promo2 == null) {
        break missingId;
      }
      ItemPromoBinding binding_promo2 = ItemPromoBinding.bind(promo2);

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Reached only when both promo views and the title are found. The cast needs the root to be
      // a ConstraintLayout.
      return new TabPromoItemBinding((ConstraintLayout) rootView, binding_promo1, binding_promo2,
          tabTitle);
    }
    // For example, if tab_title is missing, both promo blocks are bound first, then the break
    // leaves id as R.id.tab_title, and the message ends in a name of the form
    // package:id/tab_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

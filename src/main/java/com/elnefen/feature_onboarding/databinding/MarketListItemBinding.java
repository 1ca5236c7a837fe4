/*
 * Binds a market list row whose layout root is itself the single TextView, so no child lookup is
 * needed.
 */
package com.elnefen.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnefen.feature_onboarding.OnboardingResources;

public final class MarketListItemBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView marketItem;

    public MarketListItemBinding(@NonNull TextView rootView, @NonNull TextView marketItem) {
        this.root = rootView;
        this.marketItem = marketItem;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static MarketListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the row itself, which bind requires to be the
        // TextView.
        View root = inflater.inflate(OnboardingResources.layout.market_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketListItemBinding bind(@NonNull View rootView) {
        // Checked explicitly because no ID lookup runs that would otherwise fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a TextView.
        TextView marketItem = (TextView) rootView;

        // The same view is passed twice, so root and marketItem name one object.
        return new MarketListItemBinding((TextView) rootView, marketItem);
    }
}

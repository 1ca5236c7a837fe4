/*
 * Binds the select-market onboarding screen's layout to typed view fields. The inflate methods
 * build the view tree from the layout resource and pass it to bind. bind finds each required child
 * by ID and stops at the first one that is absent, throwing with its resource name. Otherwise it
 * returns a binding that holds the root ScrollView and all seven children.
 */
package com.elnefen.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnefen.feature_onboarding.OnboardingResources;

public final class ActivityOnboardingSelectMarketBinding implements ViewBinding {
    /**
     * The inflated layout root, the same object that getRoot returns.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final MaterialButton changeCityBt;

    @NonNull
    public final TextView cityNameTextTV;

    @NonNull
    public final TextView descriptionTextTV;

    @NonNull
    public final ImageView onboardingSelectMarketLoadingView;

    @NonNull
    public final MaterialButton startWatchingBt;

    @NonNull
    public final TextView stationNameTextTV;

    @NonNull
    public final ImageView topLogoIV;

    /**
     * Stores the views as given with no checks; bind is the normal way to build one, since it
     * verifies that each view exists.
     */
    public ActivityOnboardingSelectMarketBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton changeCityBt, @NonNull TextView cityNameTextTV,
            @NonNull TextView descriptionTextTV,
            @NonNull ImageView onboardingSelectMarketLoadingView,
            @NonNull MaterialButton startWatchingBt, @NonNull TextView stationNameTextTV,
            @NonNull ImageView topLogoIV) {
        this.root = rootView;
        this.changeCityBt = changeCityBt;
        this.cityNameTextTV = cityNameTextTV;
        this.descriptionTextTV = descriptionTextTV;
        this.onboardingSelectMarketLoadingView = onboardingSelectMarketLoadingView;
        this.startWatchingBt = startWatchingBt;
        this.stationNameTextTV = stationNameTextTV;
        this.topLogoIV = topLogoIV;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ActivityOnboardingSelectMarketBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no parent to build the root's layout params
        // from, and the caller places the returned view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingSelectMarketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: with true, inflate would return the parent instead of the
        // layout root, and bind would search the wrong view. Passing parent still lets the
        // inflater make matching layout params.
        View root = inflater.inflate(OnboardingResources.layout.activity_onboarding_select_market, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, because a null parent
            // here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingSelectMarketBinding bind(@NonNull View rootView) {
        // Holds the ID being checked, so after a break it names the first missing view in lookup
        // order.
        int id;
        // A break out of this labeled block skips the return and falls through to the exception
        // below.
        missingId: {
            id = OnboardingResources.id.changeCityBt;
            MaterialButton changeCityBt = ViewBindings.findChildViewById(rootView, id);
            if (changeCityBt == null) {
                break missingId;
            }

            id = OnboardingResources.id.cityNameTextTV;
            TextView cityNameTextTV = ViewBindings.findChildViewById(rootView, id);
            if (cityNameTextTV == null) {
                break missingId;
            }

            id = OnboardingResources.id.descriptionTextTV;
            TextView descriptionTextTV = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextTV == null) {
                break missingId;
            }

            id = OnboardingResources.id.onboardingSelectMarket_LoadingView;
            ImageView onboardingSelectMarketLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingSelectMarketLoadingView == null) {
                break missingId;
            }

            id = OnboardingResources.id.startWatchingBt;
            MaterialButton startWatchingBt = ViewBindings.findChildViewById(rootView, id);
            if (startWatchingBt == null) {
                break missingId;
            }

            id = OnboardingResources.id.stationNameTextTV;
            TextView stationNameTextTV = ViewBindings.findChildViewById(rootView, id);
            if (stationNameTextTV == null) {
                break missingId;
            }

            id = OnboardingResources.id.topLogoIV;
            ImageView topLogoIV = ViewBindings.findChildViewById(rootView, id);
            if (topLogoIV == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the bound view is not a
            // ScrollView.
            return new ActivityOnboardingSelectMarketBinding((ScrollView) rootView, changeCityBt,
                    cityNameTextTV, descriptionTextTV, onboardingSelectMarketLoadingView,
                    startWatchingBt, stationNameTextTV, topLogoIV);
        }
        // Turns the numeric ID into its full resource name, so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

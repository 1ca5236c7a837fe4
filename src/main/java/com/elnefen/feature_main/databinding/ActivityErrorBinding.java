/*
 * Wraps the views of the activity_error layout in one object with a typed final field per view, so
 * callers use fields such as retryBt instead of repeated lookups. A caller either uses an inflate
 * overload, which inflates the layout and hands the root to bind, or calls bind on a view already
 * inflated. bind resolves each child by id in a fixed order and throws as soon as one is absent.
 * The returned object only holds references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnefen.feature_main.FeatureMainResIds;

public final class ActivityErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionTextTV;

    @NonNull
    public final Guideline errorGuidelineEnd;

    @NonNull
    public final Guideline errorGuidelineStart;

    @NonNull
    public final ConstraintLayout errorMainContainer;

    @NonNull
    public final TextView errorTextTV;

    @NonNull
    public final MaterialButton retryBt;

    @NonNull
    public final ImageView topLogoIV;

    /**
     * Stores the references as given without checking them; bind is the path that ensures none is
     * null.
     */
    public ActivityErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionTextTV, @NonNull Guideline errorGuidelineEnd,
            @NonNull Guideline errorGuidelineStart, @NonNull ConstraintLayout errorMainContainer,
            @NonNull TextView errorTextTV, @NonNull MaterialButton retryBt,
            @NonNull ImageView topLogoIV) {
        this.rootView = rootView;
        this.descriptionTextTV = descriptionTextTV;
        this.errorGuidelineEnd = errorGuidelineEnd;
        this.errorGuidelineStart = errorGuidelineStart;
        this.errorMainContainer = errorMainContainer;
        this.errorTextTV = errorTextTV;
        this.retryBt = retryBt;
        this.topLogoIV = topLogoIV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes produce no parent LayoutParams, so the
        // caller must size the view when attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false still builds LayoutParams for that
        // parent, and the view is then added by hand. If attachToParent is true, parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(FeatureMainResIds.layout.activity_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup. When a lookup returns null and breaks out of the
            // labeled block, id still holds the view that failed, so the first missing view in
            // this order is the one reported.
            id = FeatureMainResIds.id.descriptionTextTV;
            TextView descriptionTextTV = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextTV == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.error_guidelineEnd;
            Guideline errorGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (errorGuidelineEnd == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.error_guidelineStart;
            Guideline errorGuidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (errorGuidelineStart == null) {
                break missingId;
            }

            // The root view itself is the main container.
            ConstraintLayout errorMainContainer = (ConstraintLayout) rootView;

            id = FeatureMainResIds.id.errorTextTV;
            TextView errorTextTV = ViewBindings.findChildViewById(rootView, id);
            if (errorTextTV == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.retryBt;
            MaterialButton retryBt = ViewBindings.findChildViewById(rootView, id);
            if (retryBt == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.topLogoIV;
            ImageView topLogoIV = ViewBindings.findChildViewById(rootView, id);
            if (topLogoIV == null) {
                break missingId;
            }

            // rootView and errorMainContainer end up as the same object, both cast from the
            // argument. A root that is not a ConstraintLayout fails with ClassCastException at the
            // first cast.
            return new ActivityErrorBinding((ConstraintLayout) rootView, descriptionTextTV,
                    errorGuidelineEnd, errorGuidelineStart, errorMainContainer, errorTextTV,
                    retryBt, topLogoIV);
        }
        // Reached only after a break. getResourceName turns the stored int into a readable name,
        // so a missing retryBt is reported by name rather than as 2131362695.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

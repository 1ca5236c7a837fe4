/*
 * Binds the zip error snippet layout: a RelativeLayout root holding two text views and an alert
 * icon. bind checks the three children in order and throws with the name of the first missing one.
 * It is called from this class's inflate and also by ActivityOnboardingZipEntryBinding.bind on the
 * snippet included in the zip entry screen.
 */
package com.elnefen.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_onboarding.OnboardingResources;

public final class ZipErrorSnippetBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView errorCause;

    @NonNull
    public final TextView errorInstructions;

    @NonNull
    public final ImageView iconAlert;

    /**
     * Takes the views as given; only bind verifies that they exist.
     */
    public ZipErrorSnippetBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorCause,
            @NonNull TextView errorInstructions, @NonNull ImageView iconAlert) {
        this.root = rootView;
        this.errorCause = errorCause;
        this.errorInstructions = errorInstructions;
        this.iconAlert = iconAlert;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ZipErrorSnippetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZipErrorSnippetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the snippet root for bind; attaching, if asked
        // for, is done separately and needs a non-null parent.
        View root = inflater.inflate(OnboardingResources.layout.zip_error_snippet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given root must be the snippet's own RelativeLayout, since the whole view is cast to
     * that type after the lookups.
     */
    @NonNull
    public static ZipErrorSnippetBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so that a failed lookup can be named after the break.
        int id;
        missingId: {
            id = OnboardingResources.id.error_cause;
            TextView errorCause = ViewBindings.findChildViewById(rootView, id);
            if (errorCause == null) {
                break missingId;
            }

            id = OnboardingResources.id.error_instructions;
            TextView errorInstructions = ViewBindings.findChildViewById(rootView, id);
            if (errorInstructions == null) {
                break missingId;
            }

            id = OnboardingResources.id.icon_alert;
            ImageView iconAlert = ViewBindings.findChildViewById(rootView, id);
            if (iconAlert == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout, for example when a
            // different view containing the snippet's children is passed in.
            return new ZipErrorSnippetBinding((RelativeLayout) rootView, errorCause,
                    errorInstructions, iconAlert);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

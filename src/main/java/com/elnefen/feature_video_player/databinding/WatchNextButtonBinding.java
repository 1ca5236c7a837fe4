/*
 * Wraps the inflated watch_next_button layout, whose root is a CardView, together with four
 * required children: a LinearLayout, a TextView, an ImageView and a LinearProgressIndicator. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the children by id
 * and throws with the name of the first one missing. The root is stored twice, as rootView and as
 * buttonWrapper.
 */
package com.elnefen.feature_video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_video_player.AppResources;

public final class WatchNextButtonBinding implements ViewBinding {
    /**
     * getRoot returns this, so the binding's root type is CardView.
     */
    @NonNull
    public final CardView rootView;

    /**
     * The same object as rootView. bind assigns the root itself here rather than looking up a
     * child.
     */
    @NonNull
    public final CardView buttonWrapper;

    @NonNull
    public final LinearLayout showsCTAButton;

    @NonNull
    public final TextView showsCTAText;

    @NonNull
    public final ImageView showsPlayIv;

    @NonNull
    public final LinearProgressIndicator videoProgress;

    /**
     * Only stores its arguments. bind passes one CardView as both rootView and buttonWrapper.
     */
    public WatchNextButtonBinding(@NonNull CardView rootView, @NonNull CardView buttonWrapper,
                                   @NonNull LinearLayout showsCTAButton,
                                   @NonNull TextView showsCTAText, @NonNull ImageView showsPlayIv,
                                   @NonNull LinearProgressIndicator videoProgress) {
        this.rootView = rootView;
        this.buttonWrapper = buttonWrapper;
        this.showsCTAButton = showsCTAButton;
        this.showsCTAText = showsCTAText;
        this.showsPlayIv = showsPlayIv;
        this.videoProgress = videoProgress;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WatchNextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatchNextButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the CardView root, not the parent, comes back for bind.
        View root = inflater.inflate(AppResources.layout.watch_next_button, parent, false);
        // A true attachToParent requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchNextButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw below. At that point, id holds
        // the id that was not found.
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a CardView fails with
            // ClassCastException first. id is not read on that path.
            CardView buttonWrapper = (CardView) rootView;

            id = AppResources.id.showsCTAButton;
            LinearLayout showsCTAButton = ViewBindings.findChildViewById(rootView, id);
            if (showsCTAButton == null) {
                break missingId;
            }

            id = AppResources.id.showsCTAText;
            TextView showsCTAText = ViewBindings.findChildViewById(rootView, id);
            if (showsCTAText == null) {
                break missingId;
            }

            // The same ids as in UpNextViewBinding. Only children of this root are searched, so
            // the two layouts do not interfere.
            id = AppResources.id.showsPlayIv;
            ImageView showsPlayIv = ViewBindings.findChildViewById(rootView, id);
            if (showsPlayIv == null) {
                break missingId;
            }

            id = AppResources.id.videoProgress;
            // Must be a LinearProgressIndicator; a view of another type with this id fails at this
            // assignment.
            LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
            if (videoProgress == null) {
                break missingId;
            }

            // Reached only when all four children exist. buttonWrapper fills both root parameters.
            return new WatchNextButtonBinding(buttonWrapper, buttonWrapper, showsCTAButton,
                    showsCTAText, showsPlayIv, videoProgress);
        }
        // getResourceName turns the last recorded id into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the inflated search screen to typed fields, so callers can reach its root, back arrow,
 * search bar, results list, spinner, title and toolbar without repeated lookups. inflate creates
 * the activity_search layout and hands it to bind. bind looks up each child by id and builds an
 * instance only when all six are found. The root view is cast to ConstraintLayout and returned by
 * getRoot. A missing child fails at once with a NullPointerException that names its resource.
 */
package com.elnefen.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_search.AppResources;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    public final ImageView appbarBackArrow;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SearchView searchBar;
    @NonNull
    public final RecyclerView searchResultsRV;
    @NonNull
    public final ProgressBar searchSpinner;
    @NonNull
    public final TextView searchToolbarTitle;
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and never attaches, so the layout is created without parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        int i = AppResources.layout.activity_search;
        LayoutInflater inflate = layoutInflater;
        // attachToRoot is always false here, so the parent supplies only layout params; attaching
        // is done by hand below.
        View inflate2 = inflate.inflate(i, viewGroup, false);
        // When z is true the parent must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate2);
        }
        return bind(inflate2);
    }

    /**
     * Returns the view that inflate created or that bind was given.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Only stores the views and checks nothing itself; bind is the path that ensures every view
     * exists.
     */
    public ActivitySearchBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView appbarBackArrow, @NonNull SearchView searchBar, @NonNull RecyclerView searchResultsRV, @NonNull ProgressBar searchSpinner, @NonNull TextView searchToolbarTitle, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appbarBackArrow = appbarBackArrow;
        this.searchBar = searchBar;
        this.searchResultsRV = searchResultsRV;
        this.searchSpinner = searchSpinner;
        this.searchToolbarTitle = searchToolbarTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id. The nested ifs stop at the first missing view: for example, if searchSpinner
        // is absent, the exception names searchSpinner's resource.
        int i = AppResources.id.appbar_back_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = AppResources.id.searchBar;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, i);
            if (searchView != null) {
                i = AppResources.id.searchResultsRV;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                if (recyclerView != null) {
                    i = AppResources.id.searchSpinner;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                    if (progressBar != null) {
                        i = AppResources.id.searchToolbarTitle;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView != null) {
                            i = AppResources.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                            if (toolbar != null) {
                                // Casting rootView throws ClassCastException if the layout's root
                                // is not a ConstraintLayout.
                                return new ActivitySearchBinding((ConstraintLayout) rootView, imageView, searchView, recyclerView, progressBar, textView, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns i into the
        // readable resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}

/*
 * Binds the activity_main layout: a root ConstraintLayout holding a blur view, a toolbar, a
 * fragment container and a bottom navigation view, each exposed as a final field. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the four children by id
 * and builds the object, or throws NullPointerException naming the first id it cannot find.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elnefen.feature_main.FeatureMainResIds;

import eightbitlab.com.blurview.BlurView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BlurView bottomBlurView;

    @NonNull
    public final Toolbar mainScreenToolbar;

    @NonNull
    public final FragmentContainerView navHostFragmentActivityMain;

    @NonNull
    public final BottomNavigationView navView;

    /**
     * Takes the views as given with no checks; bind is what ensures all four are non-null.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BlurView bottomBlurView, @NonNull Toolbar mainScreenToolbar,
            @NonNull FragmentContainerView navHostFragmentActivityMain,
            @NonNull BottomNavigationView navView) {
        this.rootView = rootView;
        this.bottomBlurView = bottomBlurView;
        this.mainScreenToolbar = mainScreenToolbar;
        this.navHostFragmentActivityMain = navHostFragmentActivityMain;
        this.navView = navView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but unattached gives the root LayoutParams of that parent's
        // type before it is added. With attachToParent true and a null parent, parent.addView
        // throws NullPointerException.
        View root = inflater.inflate(FeatureMainResIds.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Lookups run in the order blur view, toolbar, fragment container, navigation view, and id
        // always holds the current one. A layout missing both the toolbar and nav_view therefore
        // reports mainScreen_toolbar.
        int id;
        missingId: {
            id = FeatureMainResIds.id.bottomBlurView;
            BlurView bottomBlurView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBlurView == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.mainScreen_toolbar;
            Toolbar mainScreenToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainScreenToolbar == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.nav_host_fragment_activity_main;
            FragmentContainerView navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragmentActivityMain == null) {
                break missingId;
            }

            id = FeatureMainResIds.id.nav_view;
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here even when all four children exist.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomBlurView,
                    mainScreenToolbar, navHostFragmentActivityMain, navView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package com.renvalio.feedback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvalio.feedback.ui.FeedbackLayouts;
import com.renvalio.feedback.ui.FeedbackViewIds;

/**
 * ViewBinding helper for placeholder_fragment_layout layout.
 */
public final class PlaceholderFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView placeholderFragment;

    private PlaceholderFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView placeholderFragment) {
        this.rootView = rootView;
        this.placeholderFragment = placeholderFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(FeedbackLayouts.placeholder_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderFragmentLayoutBinding bind(@NonNull View rootView) {
        FragmentContainerView placeholderFragment = ViewBindings.findChildViewById(rootView, FeedbackViewIds.placeholderFragment);
        if (placeholderFragment == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(FeedbackViewIds.placeholderFragment)));
        }
        return new PlaceholderFragmentLayoutBinding((FrameLayout) rootView, placeholderFragment);
    }
}

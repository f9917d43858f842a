package app.landing.header;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.R;

/**
 * ViewBinding helper for the empty_search layout; only bind is used (the layout is included).
 */
public final class EmptySearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView searchCancelLabel;

    private EmptySearchBinding(@NonNull FrameLayout rootView, LinearLayout emptyContainer, TextView searchCancelLabel) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.searchCancelLabel = searchCancelLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySearchBinding bind(@NonNull View rootView) {
        LinearLayout emptyContainer = rootView.findViewById(R.id.emptyContainer);
        if (emptyContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyContainer));
        }
        TextView searchCancelLabel = rootView.findViewById(R.id.searchCancelLabel);
        if (searchCancelLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchCancelLabel));
        }
        return new EmptySearchBinding((FrameLayout) rootView, emptyContainer, searchCancelLabel);
    }
}

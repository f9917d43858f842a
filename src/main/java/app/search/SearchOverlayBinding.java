package app.search;

import android.view.View;
import android.widget.FrameLayout;
import com.renvalio.widgets.JetSearchOverlay;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.R;

/**
 * ViewBinding helper for the search_overlay layout; only bind is used (the layout is included).
 */
public final class SearchOverlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final JetSearchOverlay searchBar;

    private SearchOverlayBinding(@NonNull FrameLayout rootView, JetSearchOverlay searchBar) {
        this.rootView = rootView;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchOverlayBinding bind(@NonNull View rootView) {
        JetSearchOverlay searchBar = rootView.findViewById(R.id.searchBar);
        if (searchBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchBar));
        }
        return new SearchOverlayBinding((FrameLayout) rootView, searchBar);
    }
}

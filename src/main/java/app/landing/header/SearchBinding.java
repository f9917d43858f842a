/*
 * Gives typed access to the views of the fragment_menu_search layout. Three of its children are
 * wrapped in their own bindings: EmptySearchBinding, ErrorSearchBinding and SearchOverlayBinding.
 * inflate inflates the layout and hands it to bind, which looks up each required id in a fixed
 * order, stops at the first missing one and throws a NullPointerException naming it. The root is
 * passed as both rootView and contentLayout, so those fields and getRoot refer to one
 * ConstraintLayout.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import app.search.SearchOverlayBinding;
import com.google.android.material.appbar.AppBarLayout;

/**
 * ViewBinding helper for fragment_menu_search layout.
 */
public final class SearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout basketCoordinator;

    @NonNull
    public final ComposeView basketTray;

    @NonNull
    public final FrameLayout basketTrayContainer;

    /**
     * The result of EmptySearchBinding.bind on the emptySearch child; errorSearch and
     * searchOverlay are built the same way from their own children.
     */
    @NonNull
    public final EmptySearchBinding emptySearch;

    @NonNull
    public final ErrorSearchBinding errorSearch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchOverlayBinding searchOverlay;

    @NonNull
    public final Toolbar searchToolbar;

    @NonNull
    public final ComposeView feesInfoBanner;

    /**
     * Private so that bind is the only caller. contentLayout comes last here, unlike in the field
     * order, and bind passes the same root object for it and for rootView.
     */
    private SearchBinding(@NonNull ConstraintLayout rootView, AppBarLayout appBarLayout, CoordinatorLayout basketCoordinator, ComposeView basketTray, FrameLayout basketTrayContainer, EmptySearchBinding emptySearch, ErrorSearchBinding errorSearch, RecyclerView recyclerView, SearchOverlayBinding searchOverlay, Toolbar searchToolbar, ComposeView feesInfoBanner, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.basketCoordinator = basketCoordinator;
        this.basketTray = basketTray;
        this.basketTrayContainer = basketTrayContainer;
        this.emptySearch = emptySearch;
        this.errorSearch = errorSearch;
        this.recyclerView = recyclerView;
        this.searchOverlay = searchOverlay;
        this.searchToolbar = searchToolbar;
        this.feesInfoBanner = feesInfoBanner;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly; inflation itself uses false so that the returned view is the layout root.
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        var view = inflater.inflate(LayoutResources.fragment_menu_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Reused for every lookup so that a failed lookup leaves its id here for the message at
        // the end.
        int id;
        // The field appBarLayout is found through ViewIds.appbarLayout, spelled with a lower-case
        // b.
        id = app.resources4.ViewIds.appbarLayout;
        var appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = app.resources4.ViewIds.basketCoordinator;
            var basketCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (basketCoordinator != null) {
                id = app.resources4.ViewIds.basketTray;
                var basketTray = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                if (basketTray != null) {
                    id = app.resources4.ViewIds.basketTrayContainer;
                    var basketTrayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (basketTrayContainer != null) {
                        id = app.resources4.ViewIds.emptySearch;
                        var emptySearch = (View) ViewBindings.findChildViewById(rootView, id);
                        if (emptySearch != null) {
                            // Each nested binding is built as soon as its child is found and
                            // before the later lookups, so it runs even if a later id is missing
                            // and bind then throws.
                            var emptySearchBinding = EmptySearchBinding.bind(emptySearch);
                            id = app.resources4.ViewIds.errorSearch;
                            var errorSearch = (View) ViewBindings.findChildViewById(rootView, id);
                            if (errorSearch != null) {
                                var errorSearchBinding = ErrorSearchBinding.bind(errorSearch);
                                id = app.resources4.ViewIds.feesInfoBanner;
                                var feesInfoBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                if (feesInfoBanner != null) {
                                    id = app.resources4.ViewIds.recyclerView;
                                    var recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = app.resources4.ViewIds.searchOverlay;
                                        var searchOverlay = (View) ViewBindings.findChildViewById(rootView, id);
                                        if (searchOverlay != null) {
                                            var searchOverlayBinding = SearchOverlayBinding.bind(searchOverlay);
                                            id = app.resources4.ViewIds.searchToolbar;
                                            var searchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                            if (searchToolbar != null) {
                                                // The root is cast once and reused as both the root
                                                // and contentLayout; the cast throws
                                                // ClassCastException if the root is not a
                                                // ConstraintLayout.
                                                var contentLayout = (ConstraintLayout) rootView;
                                                return new SearchBinding(contentLayout, appBarLayout, basketCoordinator, basketTray, basketTrayContainer, emptySearchBinding, errorSearchBinding, recyclerView, searchOverlayBinding, searchToolbar, feesInfoBanner, contentLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id to its resource name; an unknown id makes getResourceName throw
        // Resources.NotFoundException instead.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

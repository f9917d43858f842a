/*
 * Gives typed access to the views of the fragment_menu_landing_page layout, including a nested
 * CategoryBarBinding built from one of its children. inflate inflates the layout and hands the
 * result to bind. bind walks the required ids in a fixed order, stops at the first missing one and
 * throws a NullPointerException naming it. The root doubles as contentLayout, so that field and
 * getRoot refer to the same ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import com.google.android.material.appbar.AppBarLayout;

/**
 * ViewBinding helper for fragment_menu_landing_page layout.
 */
public final class LandingPageBinding implements ViewBinding {

    /**
     * The view bind received, cast to ConstraintLayout; it is identical to contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ComposeView basketTray;

    @NonNull
    public final FrameLayout basketTrayContainer;

    /**
     * Holds the result of CategoryBarBinding.bind on the categoryBar child, not the raw view, so
     * the category bar's own views are reached through this object.
     */
    @NonNull
    public final CategoryBarBinding categoryBar;

    /**
     * guideEnd and guideStart share the Guideline type; swapping them in the constructor call
     * would compile and bind each field to the other's view.
     */
    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final ComposeView menuSearchBar;

    @NonNull
    public final Toolbar menuToolbar;

    @NonNull
    public final ComposeView serviceTypeToggleCompose;

    @NonNull
    public final ComposeView feesInfoBanner;

    /**
     * Private so that only bind creates instances; there are no null checks here because bind has
     * already rejected null lookups. The parameter order differs from the field order and must
     * match the call in bind.
     */
    private LandingPageBinding(@NonNull ConstraintLayout rootView, AppBarLayout appBarLayout, ComposeView basketTray, FrameLayout basketTrayContainer, CategoryBarBinding categoryBar, Guideline guideEnd, Guideline guideStart, ConstraintLayout contentLayout, RecyclerView menuRecyclerView, ComposeView menuSearchBar, Toolbar menuToolbar, ComposeView serviceTypeToggleCompose, ComposeView feesInfoBanner) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.basketTray = basketTray;
        this.basketTrayContainer = basketTrayContainer;
        this.categoryBar = categoryBar;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.contentLayout = contentLayout;
        this.menuRecyclerView = menuRecyclerView;
        this.menuSearchBar = menuSearchBar;
        this.menuToolbar = menuToolbar;
        this.serviceTypeToggleCompose = serviceTypeToggleCompose;
        this.feesInfoBanner = feesInfoBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static LandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the inflated root rather than parent; parent, if
        // given, still supplies the layout params.
        var view = inflater.inflate(LayoutResources.fragment_menu_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LandingPageBinding bind(@NonNull View rootView) {
        int id;
        // The lookups are nested, so the first null ends the chain with id still set to the
        // failing id; each step assigns id before searching so that the failure message names the
        // right view.
        id = app.resources4.ViewIds.appBarLayout;
        var appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = app.resources4.ViewIds.basketTray;
            var basketTray = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (basketTray != null) {
                id = app.resources4.ViewIds.basketTrayContainer;
                var basketTrayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (basketTrayContainer != null) {
                    id = app.resources4.ViewIds.categoryBar;
                    var categoryBar = (View) ViewBindings.findChildViewById(rootView, id);
                    if (categoryBar != null) {
                        // The nested binding is built as soon as its child is found and before the
                        // remaining lookups, so it runs even if a later id such as feesInfoBanner
                        // is missing and bind then throws.
                        var categoryBarBinding = CategoryBarBinding.bind(categoryBar);
                        id = app.resources4.ViewIds.feesInfoBanner;
                        var feesInfoBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                        if (feesInfoBanner != null) {
                            id = app.resources4.ViewIds.guideEnd;
                            var guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideEnd != null) {
                                id = app.resources4.ViewIds.guideStart;
                                var guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (guideStart != null) {
                                    // contentLayout is the root itself and needs no lookup; the
                                    // cast throws ClassCastException if the root is of another
                                    // type.
                                    var contentLayout = (ConstraintLayout) rootView;
                                    id = app.resources4.ViewIds.menuRecyclerView;
                                    var menuRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (menuRecyclerView != null) {
                                        id = app.resources4.ViewIds.menuSearchBar;
                                        var menuSearchBar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                        if (menuSearchBar != null) {
                                            id = app.resources4.ViewIds.menuToolbar;
                                            var menuToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                            if (menuToolbar != null) {
                                                id = app.resources4.ViewIds.serviceTypeToggleCompose;
                                                var serviceTypeToggleCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                if (serviceTypeToggleCompose != null) {
                                                    // Reached only when all lookups succeeded; the root
                                                    // is cast again here and yields the same object as
                                                    // contentLayout.
                                                    return new LandingPageBinding((ConstraintLayout) rootView, appBarLayout, basketTray, basketTrayContainer, categoryBarBinding, guideEnd, guideStart, contentLayout, menuRecyclerView, menuSearchBar, menuToolbar, serviceTypeToggleCompose, feesInfoBanner);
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
        }
        // Converts the failing numeric id to its resource name for the message; it throws
        // Resources.NotFoundException instead if the id is unknown.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

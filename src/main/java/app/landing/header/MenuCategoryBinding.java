/*
 * Gives typed access to the views of the fragment_menu_category layout and wraps one child, the
 * calorie intake container, in its own CalorieIntakeBinding. inflate inflates the layout and hands
 * the result to bind, which is the only path to the private constructor. bind looks up each
 * required id in a fixed order, nested so that the first null ends the chain and falls through to
 * a NullPointerException naming that id. The root is used directly as contentLayout, so that field
 * and getRoot return the same ConstraintLayout. Every public field of a returned instance is
 * non-null and final.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.ui.widget.MenuNote;

/**
 * ViewBinding helper for fragment_menu_category layout.
 */
public final class MenuCategoryBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout; it is the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up with ViewIds.appbarLayout, spelled with a lower-case b, so renaming the field or
     * the id does not carry over to the other.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout basketCoordinator;

    @NonNull
    public final ComposeView basketTray;

    @NonNull
    public final FrameLayout basketTrayContainer;

    /**
     * Holds the result of CalorieIntakeBinding.bind applied to the calorieIntakeContainer child,
     * so the container's inner views are reached through this object rather than through a plain
     * View.
     */
    @NonNull
    public final CalorieIntakeBinding calorieIntakeContainer;

    /**
     * Typed as MenuNote; the cast in bind throws ClassCastException if the view carrying this id
     * is any other class.
     */
    @NonNull
    public final MenuNote categoryDescription;

    /**
     * categoryTitle, itemsCount, offerStatusTextView and parentCategoryTitle all share the
     * MaterialTextView type, so swapping two of them in the constructor call would compile without
     * error.
     */
    @NonNull
    public final MaterialTextView categoryTitle;

    @NonNull
    public final Toolbar categoryToolbar;

    /**
     * Not found by id; bind assigns the root view itself here.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Kept as a plain View, so bind checks only that this id exists, not the view's type.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final MaterialTextView itemsCount;

    /**
     * menuSearchBar, menuSubCategoriesBar, feesInfoBanner and basketTray are all ComposeView, so
     * their positions in the constructor call must be kept aligned by hand.
     */
    @NonNull
    public final ComposeView menuSearchBar;

    @NonNull
    public final ComposeView menuSubCategoriesBar;

    @NonNull
    public final MaterialTextView offerStatusTextView;

    @NonNull
    public final MaterialTextView parentCategoryTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout titleAndCountContainer;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final ComposeView feesInfoBanner;

    /**
     * Private so that bind is the only caller; it stores its arguments without null checks. The
     * parameters follow the argument order of the call in bind, which places feesInfoBanner after
     * divider and differs from the field declaration order.
     */
    private MenuCategoryBinding(@NonNull ConstraintLayout rootView, AppBarLayout appBarLayout, CoordinatorLayout basketCoordinator, ComposeView basketTray, FrameLayout basketTrayContainer, CalorieIntakeBinding calorieIntakeContainer, MenuNote categoryDescription, MaterialTextView categoryTitle, Toolbar categoryToolbar, ConstraintLayout contentLayout, View divider, ComposeView feesInfoBanner, LinearLayout headerLayout, MaterialTextView itemsCount, ComposeView menuSearchBar, ComposeView menuSubCategoriesBar, MaterialTextView offerStatusTextView, MaterialTextView parentCategoryTitle, RecyclerView recyclerView, ConstraintLayout titleAndCountContainer, CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.basketCoordinator = basketCoordinator;
        this.basketTray = basketTray;
        this.basketTrayContainer = basketTrayContainer;
        this.calorieIntakeContainer = calorieIntakeContainer;
        this.categoryDescription = categoryDescription;
        this.categoryTitle = categoryTitle;
        this.categoryToolbar = categoryToolbar;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.itemsCount = itemsCount;
        this.menuSearchBar = menuSearchBar;
        this.menuSubCategoriesBar = menuSubCategoriesBar;
        this.offerStatusTextView = offerStatusTextView;
        this.parentCategoryTitle = parentCategoryTitle;
        this.recyclerView = recyclerView;
        this.titleAndCountContainer = titleAndCountContainer;
        this.toolbarLayout = toolbarLayout;
        this.feesInfoBanner = feesInfoBanner;
    }

    /**
     * Returns the view passed to bind; after inflate, this is the inflated layout root, never
     * parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static MenuCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the call returns the layout's own root; a non-null
        // parent still supplies its layout params.
        var view = inflater.inflate(LayoutResources.fragment_menu_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // If bind throws here after attaching, the inflated view stays added to parent.
        return bind(view);
    }

    @NonNull
    public static MenuCategoryBinding bind(@NonNull View rootView) {
        // Reused for every lookup so that, when one returns null, it still holds the failing id
        // for the message at the end; each step must assign id before it searches.
        int id;
        id = app.resources4.ViewIds.appbarLayout;
        // findChildViewById searches the root's children, not the root itself; the cast throws
        // ClassCastException when the id exists on a view of another type.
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
                        id = app.resources4.ViewIds.calorieIntakeContainer;
                        var calorieIntakeContainer = (View) ViewBindings.findChildViewById(rootView, id);
                        if (calorieIntakeContainer != null) {
                            // The nested binding is created as soon as its child is found and
                            // before the later lookups, so it runs even when a later id is missing
                            // and bind then throws.
                            var calorieIntakeContainerBinding = CalorieIntakeBinding.bind(calorieIntakeContainer);
                            id = app.resources4.ViewIds.categoryDescription;
                            var categoryDescription = (MenuNote) ViewBindings.findChildViewById(rootView, id);
                            if (categoryDescription != null) {
                                id = app.resources4.ViewIds.categoryTitle;
                                var categoryTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                if (categoryTitle != null) {
                                    id = app.resources4.ViewIds.categoryToolbar;
                                    var categoryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                    if (categoryToolbar != null) {
                                        // The root serves as contentLayout with no lookup; the
                                        // cast throws ClassCastException if bind was given
                                        // anything other than a ConstraintLayout.
                                        var contentLayout = (ConstraintLayout) rootView;
                                        id = app.resources4.ViewIds.divider;
                                        var divider = (View) ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            id = app.resources4.ViewIds.feesInfoBanner;
                                            var feesInfoBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                            if (feesInfoBanner != null) {
                                                id = app.resources4.ViewIds.headerLayout;
                                                var headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (headerLayout != null) {
                                                    id = app.resources4.ViewIds.itemsCount;
                                                    var itemsCount = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (itemsCount != null) {
                                                        id = app.resources4.ViewIds.menuSearchBar;
                                                        var menuSearchBar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                        if (menuSearchBar != null) {
                                                            id = app.resources4.ViewIds.menuSubCategoriesBar;
                                                            var menuSubCategoriesBar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                            if (menuSubCategoriesBar != null) {
                                                                id = app.resources4.ViewIds.offerStatusTextView;
                                                                var offerStatusTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (offerStatusTextView != null) {
                                                                    id = app.resources4.ViewIds.parentCategoryTitle;
                                                                    var parentCategoryTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (parentCategoryTitle != null) {
                                                                        // Example trace: if recyclerView is absent, every
                                                                        // lookup from appbarLayout through
                                                                        // parentCategoryTitle succeeds, id holds
                                                                        // ViewIds.recyclerView, the remaining checks are
                                                                        // skipped, and the message names recyclerView.
                                                                        id = app.resources4.ViewIds.recyclerView;
                                                                        var recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (recyclerView != null) {
                                                                            id = app.resources4.ViewIds.titleAndCountContainer;
                                                                            var titleAndCountContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (titleAndCountContainer != null) {
                                                                                id = app.resources4.ViewIds.toolbarLayout;
                                                                                var toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (toolbarLayout != null) {
                                                                                    // Reached only when every lookup has returned
                                                                                    // non-null; the arguments must stay aligned with the
                                                                                    // constructor's parameter order.
                                                                                    return new MenuCategoryBinding((ConstraintLayout) rootView, appBarLayout, basketCoordinator, basketTray, basketTrayContainer, calorieIntakeContainerBinding, categoryDescription, categoryTitle, categoryToolbar, contentLayout, divider, feesInfoBanner, headerLayout, itemsCount, menuSearchBar, menuSubCategoriesBar, offerStatusTextView, parentCategoryTitle, recyclerView, titleAndCountContainer, toolbarLayout);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message;
        // for an unknown id it throws Resources.NotFoundException instead.
        var missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException rather than a resource or inflation exception, so
        // handlers for those types do not catch it.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

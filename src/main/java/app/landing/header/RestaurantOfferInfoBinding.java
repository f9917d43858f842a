/*
 * Gives typed access to the fragment_restaurant_offer_info layout, whose root is a
 * NestedScrollView holding one required ComposeView child. bind looks that child up and throws a
 * NullPointerException naming its id if it is absent; inflate inflates the layout and hands the
 * result to bind.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;

/**
 * ViewBinding helper for fragment_restaurant_offer_info layout.
 */
public final class RestaurantOfferInfoBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ComposeView restaurantOfferInfo;

    /**
     * The same object as rootView and getRoot, assigned in the constructor rather than looked up.
     */
    @NonNull
    public final NestedScrollView nestedScroll;

    private RestaurantOfferInfoBinding(@NonNull NestedScrollView rootView, ComposeView restaurantOfferInfo) {
        this.rootView = rootView;
        this.restaurantOfferInfo = restaurantOfferInfo;
        // Alias for rootView
        this.nestedScroll = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantOfferInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the inflated root rather than parent; parent must be
        // non-null when attachToParent is true.
        var view = inflater.inflate(LayoutResources.fragment_restaurant_offer_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RestaurantOfferInfoBinding bind(@NonNull View rootView) {
        int id;
        id = app.resources4.ViewIds.restaurantOfferInfo;
        var restaurantOfferInfo = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        if (restaurantOfferInfo != null) {
            // The cast throws ClassCastException if the root is not a NestedScrollView.
            return new RestaurantOfferInfoBinding((NestedScrollView) rootView, restaurantOfferInfo);
        }
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

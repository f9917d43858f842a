/*
 * Holds typed references to the views of the location section: text views, buttons, a map view,
 * its card container and placeholder views. bind looks up each required child of the given root by
 * id in a fixed order and leaves the labeled block at the first one missing. It then throws a
 * NullPointerException naming that resource. The root must be a ConstraintLayout, and getRoot and
 * rootLayout return the same object. RestaurantInfoBinding calls bind on the view it finds for its
 * location section.
 */
package app.restaurantinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privomex.widgets.legacy.ui.ShimmerLayout;
import com.renvalio.restaurantinfo.ui.WrappedMap;

import app.tracking4.AccordionKt;

public final class RestaurantInfoMapBinding implements ViewBinding {
  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final TextView addressLine2;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final FloatingActionButton expandMapFab;

  /**
   * Plain View references: bind checks only that a view with the id exists, whatever its type.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View loadingMap;

  @NonNull
  public final TextView locationHeader;

  @NonNull
  public final ShimmerLayout locationLoading;

  @NonNull
  public final WrappedMap mapView;

  @NonNull
  public final MaterialCardView mapViewContainer;

  private RestaurantInfoMapBinding(@NonNull ConstraintLayout root, @NonNull TextView addressLine1,
      @NonNull TextView addressLine2, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton emailButton, @NonNull FloatingActionButton expandMapFab,
      @NonNull View line1, @NonNull View line2, @NonNull View loadingMap,
      @NonNull TextView locationHeader, @NonNull ShimmerLayout locationLoading,
      @NonNull WrappedMap mapView, @NonNull MaterialCardView mapViewContainer) {
    this.root = root;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.rootLayout = rootLayout;
    this.emailButton = emailButton;
    this.expandMapFab = expandMapFab;
    this.line1 = line1;
    this.line2 = line2;
    this.loadingMap = loadingMap;
    this.locationHeader = locationHeader;
    this.locationLoading = locationLoading;
    this.mapView = mapView;
    this.mapViewContainer = mapViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Takes a view already in the tree, here the included layout, and creates no views.
   */
  @NonNull
  public static RestaurantInfoMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These two lookups run before the root is cast, so a missing id is reported even when the
      // root has the wrong type.
      id = AccordionKt.addressLine1TextView;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = AccordionKt.addressLine2TextView;
      TextView addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = AccordionKt.emailButton;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = AccordionKt.expandMapFab;
      // The generic lookup returns the view unchecked, so a view with this id of another type
      // throws ClassCastException at this assignment.
      FloatingActionButton expandMapFab = ViewBindings.findChildViewById(rootView, id);
      if (expandMapFab == null) {
        break missingId;
      }

      id = AccordionKt.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = AccordionKt.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = AccordionKt.loadingMap;
      View loadingMap = ViewBindings.findChildViewById(rootView, id);
      if (loadingMap == null) {
        break missingId;
      }

      id = AccordionKt.locationHeader;
      TextView locationHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationHeader == null) {
        break missingId;
      }

      id = AccordionKt.locationLoading;
      ShimmerLayout locationLoading = ViewBindings.findChildViewById(rootView, id);
      if (locationLoading == null) {
        break missingId;
      }

      id = AccordionKt.mapView;
      WrappedMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = AccordionKt.mapViewContainer;
      MaterialCardView mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      return new RestaurantInfoMapBinding((ConstraintLayout) rootView, addressLine1, addressLine2,
          rootLayout, emailButton, expandMapFab, line1, line2, loadingMap, locationHeader,
          locationLoading, mapView, mapViewContainer);
    }
    // Every step assigns id before its lookup, so id holds the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

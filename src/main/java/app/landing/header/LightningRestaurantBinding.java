/*
 * Binds a FlexboxLayout-rooted layout to typed references for twelve child views: four text views,
 * two ComposeView hosts, several custom view types, a button and a ConstraintLayout container.
 * bind casts the root first, then resolves the children one by one in a fixed order. The first
 * missing child stops the sequence, and its resource name goes into the thrown
 * NullPointerException. When every child is found, they are passed to the private constructor;
 * rootView, flexRoot and getRoot all refer to the same FlexboxLayout.
 */
package app.landing.header;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.privomex.pie.components.PieTagView;
import com.renvalio.menu.ui.adapter.composable.ComposeDeliveryInfo;
import com.renvalio.menu.ui.adapter.composable.ComposeMinimumOrder;
import com.renvalio.menu.ui.adapter.composable.ComposeRestaurantCardRating;

import app.resources4.ViewIds;

/**
 * Instances come only from bind, since the constructor is private; every public field is final and
 * non-null once built.
 */
public final class LightningRestaurantBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final MaterialTextView lightningAddedFeesTextView;

  @NonNull
  public final MaterialTextView lightningCuisines;

  @NonNull
  public final ComposeDeliveryInfo lightningDeliveryInfo;

  @NonNull
  public final ComposeMinimumOrder lightningMinimumOrder;

  @NonNull
  public final MaterialTextView lightningVariableServiceFeeTextView;

  @NonNull
  public final PieTagView newBadge;

  @NonNull
  public final ComposeView professionalTraderTextView;

  @NonNull
  public final ComposeRestaurantCardRating ratingBar;

  @NonNull
  public final MaterialButton ratingButton;

  @NonNull
  public final ConstraintLayout rattingContainer;

  @NonNull
  public final MaterialTextView serviceFeeLegalInfoTextView;

  @NonNull
  public final ComposeView traderDeclaration;

  /**
   * flexRoot is the public handle to the root; getRoot returns the private rootView, which holds
   * the same instance.
   */
  @NonNull
  public final FlexboxLayout flexRoot;

  /**
   * Constructor parameter order, with flexRoot second, differs from the field declaration order.
   * The call at the end of bind must follow this parameter list.
   */
  private LightningRestaurantBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout flexRoot,
      @NonNull MaterialTextView lightningAddedFeesTextView,
      @NonNull MaterialTextView lightningCuisines,
      @NonNull ComposeDeliveryInfo lightningDeliveryInfo,
      @NonNull ComposeMinimumOrder lightningMinimumOrder,
      @NonNull MaterialTextView lightningVariableServiceFeeTextView, @NonNull PieTagView newBadge,
      @NonNull ComposeView professionalTraderTextView,
      @NonNull ComposeRestaurantCardRating ratingBar, @NonNull MaterialButton ratingButton,
      @NonNull ConstraintLayout rattingContainer,
      @NonNull MaterialTextView serviceFeeLegalInfoTextView,
      @NonNull ComposeView traderDeclaration) {
    this.rootView = rootView;
    this.lightningAddedFeesTextView = lightningAddedFeesTextView;
    this.lightningCuisines = lightningCuisines;
    this.lightningDeliveryInfo = lightningDeliveryInfo;
    this.lightningMinimumOrder = lightningMinimumOrder;
    this.lightningVariableServiceFeeTextView = lightningVariableServiceFeeTextView;
    this.newBadge = newBadge;
    this.professionalTraderTextView = professionalTraderTextView;
    this.ratingBar = ratingBar;
    this.ratingButton = ratingButton;
    this.rattingContainer = rattingContainer;
    this.serviceFeeLegalInfoTextView = serviceFeeLegalInfoTextView;
    this.traderDeclaration = traderDeclaration;
    this.flexRoot = flexRoot;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightningRestaurantBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    FlexboxLayout flexRoot = (FlexboxLayout) rootView;

    int id;
    // Lookups run in the order listed, so when several views are absent only the first is named.
    // For example, with lightningAddedFeesTextView and ratingBar both missing, the message names
    // lightningAddedFeesTextView and the later ones are never checked.
    missingId: {
      id = ViewIds.lightningAddedFeesTextView;
      // findChildViewById returns the view it finds, cast to the declared type. A view of another
      // class under this id fails with ClassCastException at this assignment instead of being
      // reported as missing.
      MaterialTextView lightningAddedFeesTextView = ViewBindings.findChildViewById(rootView, id);
      if (lightningAddedFeesTextView == null) {
        break missingId;
      }

      id = ViewIds.lightningCuisines;
      MaterialTextView lightningCuisines = ViewBindings.findChildViewById(rootView, id);
      if (lightningCuisines == null) {
        break missingId;
      }

      id = ViewIds.lightningDeliveryInfo;
      ComposeDeliveryInfo lightningDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (lightningDeliveryInfo == null) {
        break missingId;
      }

      id = ViewIds.lightningMinimumOrder;
      ComposeMinimumOrder lightningMinimumOrder = ViewBindings.findChildViewById(rootView, id);
      if (lightningMinimumOrder == null) {
        break missingId;
      }

      id = ViewIds.lightningVariableServiceFeeTextView;
      MaterialTextView lightningVariableServiceFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lightningVariableServiceFeeTextView == null) {
        break missingId;
      }

      id = ViewIds.newBadge;
      PieTagView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = ViewIds.professionalTraderTextView;
      // Held as a ComposeView rather than a text view, so its content is supplied through Compose
      // rather than setText.
      ComposeView professionalTraderTextView = ViewBindings.findChildViewById(rootView, id);
      if (professionalTraderTextView == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      ComposeRestaurantCardRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.ratingButton;
      MaterialButton ratingButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingButton == null) {
        break missingId;
      }

      id = ViewIds.rattingContainer;
      ConstraintLayout rattingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rattingContainer == null) {
        break missingId;
      }

      id = ViewIds.serviceFeeLegalInfoTextView;
      MaterialTextView serviceFeeLegalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeLegalInfoTextView == null) {
        break missingId;
      }

      id = ViewIds.traderDeclaration;
      ComposeView traderDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (traderDeclaration == null) {
        break missingId;
      }

      // The (FlexboxLayout) cast repeats the one already stored in flexRoot, so rootView and
      // flexRoot receive the same object.
      return new LightningRestaurantBinding((FlexboxLayout) rootView, flexRoot,
          lightningAddedFeesTextView, lightningCuisines, lightningDeliveryInfo,
          lightningMinimumOrder, lightningVariableServiceFeeTextView, newBadge,
          professionalTraderTextView, ratingBar, ratingButton, rattingContainer,
          serviceFeeLegalInfoTextView, traderDeclaration);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing newBadge is reported by its resource name, not as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

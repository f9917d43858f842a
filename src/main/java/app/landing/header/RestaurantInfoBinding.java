/*
 * Binds a FrameLayout-rooted layout to typed references for ten child views, including text views,
 * buttons, images, ComposeView hosts and a ConstraintLayout Barrier. bind resolves them in a fixed
 * order and returns the binding only when every one is present. The first absent id is turned into
 * its resource name and thrown as a NullPointerException. No public field holds the root, so the
 * root is reachable only through getRoot.
 */
package app.landing.header;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.resources4.ViewIds;

/**
 * All public fields are final and non-null, fixed at construction.
 */
public final class RestaurantInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView cuisinesTextView;

  @NonNull
  public final MaterialButton valviVanButton;

  /**
   * Barrier is a ConstraintLayout helper view; bind treats it like any other child, so it must be
   * present under its id or bind throws.
   */
  @NonNull
  public final Barrier infoBarrier;

  @NonNull
  public final ComposeView noticeCard;

  @NonNull
  public final ShapeableImageView oneAppExpandedImage;

  @NonNull
  public final ImageView oneAppRestaurantIconImageView;

  @NonNull
  public final MaterialButton partnerInfoAboutUsButton;

  @NonNull
  public final ComposeView restaurantActionsButton;

  /**
   * Held as a MaterialButton: whatever view sits under this id is cast to MaterialButton in bind,
   * so any other class there fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton restaurantInfoImageView;

  @NonNull
  public final MaterialTextView restaurantNameTextView;

  /**
   * Private, so instances come from bind, and the arguments there must match this parameter list
   * in order.
   */
  private RestaurantInfoBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView cuisinesTextView, @NonNull MaterialButton valviVanButton,
      @NonNull Barrier infoBarrier, @NonNull ComposeView noticeCard,
      @NonNull ShapeableImageView oneAppExpandedImage,
      @NonNull ImageView oneAppRestaurantIconImageView,
      @NonNull MaterialButton partnerInfoAboutUsButton,
      @NonNull ComposeView restaurantActionsButton,
      @NonNull MaterialButton restaurantInfoImageView,
      @NonNull MaterialTextView restaurantNameTextView) {
    this.rootView = rootView;
    this.cuisinesTextView = cuisinesTextView;
    this.valviVanButton = valviVanButton;
    this.infoBarrier = infoBarrier;
    this.noticeCard = noticeCard;
    this.oneAppExpandedImage = oneAppExpandedImage;
    this.oneAppRestaurantIconImageView = oneAppRestaurantIconImageView;
    this.partnerInfoAboutUsButton = partnerInfoAboutUsButton;
    this.restaurantActionsButton = restaurantActionsButton;
    this.restaurantInfoImageView = restaurantInfoImageView;
    this.restaurantNameTextView = restaurantNameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantInfoBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. With both cuisinesTextView and noticeCard absent,
    // the break happens at the first check and id names cuisinesTextView.
    missingId: {
      id = ViewIds.cuisinesTextView;
      MaterialTextView cuisinesTextView = ViewBindings.findChildViewById(rootView, id);
      if (cuisinesTextView == null) {
        break missingId;
      }

      id = ViewIds.valviVanButton;
      MaterialButton valviVanButton = ViewBindings.findChildViewById(rootView, id);
      if (valviVanButton == null) {
        break missingId;
      }

      id = ViewIds.infoBarrier;
      Barrier infoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoBarrier == null) {
        break missingId;
      }

      id = ViewIds.noticeCard;
      ComposeView noticeCard = ViewBindings.findChildViewById(rootView, id);
      if (noticeCard == null) {
        break missingId;
      }

      id = ViewIds.oneAppExpandedImage;
      ShapeableImageView oneAppExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (oneAppExpandedImage == null) {
        break missingId;
      }

      id = ViewIds.oneAppRestaurantIconImageView;
      ImageView oneAppRestaurantIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (oneAppRestaurantIconImageView == null) {
        break missingId;
      }

      id = ViewIds.partnerInfoAboutUsButton;
      MaterialButton partnerInfoAboutUsButton = ViewBindings.findChildViewById(rootView, id);
      if (partnerInfoAboutUsButton == null) {
        break missingId;
      }

      id = ViewIds.restaurantActionsButton;
      ComposeView restaurantActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (restaurantActionsButton == null) {
        break missingId;
      }

      id = ViewIds.restaurantInfoImageView;
      MaterialButton restaurantInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantInfoImageView == null) {
        break missingId;
      }

      id = ViewIds.restaurantNameTextView;
      MaterialTextView restaurantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantNameTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all ten lookups succeed, so a root of
      // another type throws ClassCastException only when every child exists.
      return new RestaurantInfoBinding((FrameLayout) rootView, cuisinesTextView,
          valviVanButton, infoBarrier, noticeCard, oneAppExpandedImage,
          oneAppRestaurantIconImageView, partnerInfoAboutUsButton, restaurantActionsButton,
          restaurantInfoImageView, restaurantNameTextView);
    }
    // Reached only through a break, when id still holds the value of the failed lookup. The local
    // String shares the label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

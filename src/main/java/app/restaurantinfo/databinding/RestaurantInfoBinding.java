/*
 * Holds typed references to the views of the restaurant info layout, including a nested binding
 * for its location section. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one missing. The id variable then
 * still holds that failing id, so the thrown NullPointerException names the exact resource.
 * getRoot and rootLayout both refer to the LinearLayout passed to bind.
 */
package app.restaurantinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.tracking4.AccordionKt;
import app.tracking4.AccordionVariant;

public final class RestaurantInfoBinding implements ViewBinding {
  @NonNull
  public final ComposeView colophon;

  @NonNull
  public final ComposeView composeAppBar;

  @NonNull
  public final ComposeView contentAboutUs;

  /**
   * Binding for an included layout, built by RestaurantInfoMapBinding.bind, so that layout's own
   * children must be present too.
   */
  @NonNull
  public final RestaurantInfoMapBinding contentLocation;

  @NonNull
  public final ComposeView contentReportButton;

  @NonNull
  private final LinearLayout root;

  /**
   * The same object as the private root returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout scrollingContent;

  @NonNull
  public final ComposeView smileyRating;

  @NonNull
  public final ComposeView smileyRatingError;

  private RestaurantInfoBinding(@NonNull LinearLayout root, @NonNull ComposeView colophon,
      @NonNull ComposeView composeAppBar, @NonNull ComposeView contentAboutUs,
      @NonNull RestaurantInfoMapBinding contentLocation,
      @NonNull ComposeView contentReportButton, @NonNull LinearLayout rootLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout scrollingContent,
      @NonNull ComposeView smileyRating, @NonNull ComposeView smileyRatingError) {
    this.root = root;
    this.colophon = colophon;
    this.composeAppBar = composeAppBar;
    this.contentAboutUs = contentAboutUs;
    this.contentLocation = contentLocation;
    this.contentReportButton = contentReportButton;
    this.rootLayout = rootLayout;
    this.nestedScrollView = nestedScrollView;
    this.scrollingContent = scrollingContent;
    this.smileyRating = smileyRating;
    this.smileyRatingError = smileyRatingError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RestaurantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards hands bind the layout's
    // own root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(AccordionVariant.activity_global_restaurant_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block for the throw below and skips the constructor.
    missingId: {
      id = AccordionKt.colophon;
      ComposeView colophon = ViewBindings.findChildViewById(rootView, id);
      if (colophon == null) {
        break missingId;
      }

      id = AccordionKt.composeAppBar;
      ComposeView composeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (composeAppBar == null) {
        break missingId;
      }

      id = AccordionKt.contentAboutUs;
      ComposeView contentAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (contentAboutUs == null) {
        break missingId;
      }

      id = AccordionKt.contentLocation;
      View contentLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentLocation == null) {
        break missingId;
      }
      // A missing child inside the included layout throws from RestaurantInfoMapBinding.bind and
      // reports that layout's id, not one from this method.
      RestaurantInfoMapBinding binding_contentLocation = RestaurantInfoMapBinding.bind(contentLocation);

      id = AccordionKt.contentReportButton;
      ComposeView contentReportButton = ViewBindings.findChildViewById(rootView, id);
      if (contentReportButton == null) {
        break missingId;
      }

      // rootView is cast only after five lookups, so a root that is not a LinearLayout throws
      // ClassCastException here only when those lookups all succeeded.
      LinearLayout root = (LinearLayout) rootView;

      id = AccordionKt.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = AccordionKt.scrollingContent;
      LinearLayout scrollingContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollingContent == null) {
        break missingId;
      }

      id = AccordionKt.smileyRating;
      ComposeView smileyRating = ViewBindings.findChildViewById(rootView, id);
      if (smileyRating == null) {
        break missingId;
      }

      id = AccordionKt.smileyRatingError;
      ComposeView smileyRatingError = ViewBindings.findChildViewById(rootView, id);
      if (smileyRatingError == null) {
        break missingId;
      }

      return new RestaurantInfoBinding((LinearLayout) rootView, colophon, composeAppBar,
          contentAboutUs, binding_contentLocation, contentReportButton, root, nestedScrollView,
          scrollingContent, smileyRating, smileyRatingError);
    }
    // getResourceName turns the numeric id into its package:type/name form; an id with no resource
    // name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

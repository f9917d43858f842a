/*
 * Creates or wraps a ConstraintLayout-rooted item view that holds a single TextView. inflate
 * builds the view from item_category_horizontal, optionally adds it to a parent and passes it to
 * bind. bind finds the text child and throws with its resource name if it is absent.
 */
package app.landing.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutResources;
import app.resources4.ViewIds;

public final class CategoryHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryHorizontalText;

  @NonNull
  public final ConstraintLayout rootLayout;

  private CategoryHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView categoryHorizontalText) {
    this.rootView = rootView;
    this.categoryHorizontalText = categoryHorizontalText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater resolve the root's layout params
    // from the parent without adding the view. The add is done separately below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResources.item_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    // The root was already cast above, so a root that is not a ConstraintLayout fails with
    // ClassCastException before this lookup runs; rootLayout and rootView end up as the same
    // object.
    missingId: {
      id = ViewIds.categoryHorizontalText;
      TextView categoryHorizontalText = ViewBindings.findChildViewById(rootView, id);
      if (categoryHorizontalText == null) {
        break missingId;
      }

      return new CategoryHorizontalBinding((ConstraintLayout) rootView, rootLayout,
          categoryHorizontalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

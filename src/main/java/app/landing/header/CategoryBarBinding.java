/*
 * Binds a layout rooted in a FrameLayout to typed references for a button, a container and a
 * RecyclerView found below the root. bind resolves the three children in a fixed order and stops
 * at the first one that is absent, throwing with its resource name. Otherwise it builds the
 * binding, in which rootView and root point to the same FrameLayout.
 */
package app.landing.header;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources4.ViewIds;

public final class CategoryBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton allCategoriesButton;

  @NonNull
  public final ConstraintLayout categoryBarContainer;

  @NonNull
  public final RecyclerView categoryBarRecyclerView;

  @NonNull
  public final FrameLayout root;

  /**
   * Parameter order differs from field order, because root comes before the RecyclerView here. The
   * constructor call at the end of bind must follow this parameter list, not the field
   * declarations.
   */
  private CategoryBarBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton allCategoriesButton,
      @NonNull ConstraintLayout categoryBarContainer, @NonNull FrameLayout root,
      @NonNull RecyclerView categoryBarRecyclerView) {
    this.rootView = rootView;
    this.allCategoriesButton = allCategoriesButton;
    this.categoryBarContainer = categoryBarContainer;
    this.categoryBarRecyclerView = categoryBarRecyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBarBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.allCategoriesButton;
      MaterialButton allCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesButton == null) {
        break missingId;
      }

      id = ViewIds.categoryBarContainer;
      ConstraintLayout categoryBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryBarContainer == null) {
        break missingId;
      }

      // The cast runs only after the first two lookups succeed. A root of the wrong type therefore
      // throws ClassCastException here only when both views exist; a missing view is reported
      // first as a NullPointerException.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.categoryBarRecyclerView;
      RecyclerView categoryBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryBarRecyclerView == null) {
        break missingId;
      }

      return new CategoryBarBinding((FrameLayout) rootView, allCategoriesButton,
          categoryBarContainer, root, categoryBarRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

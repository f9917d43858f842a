/*
 * Connects a LinearLayout-rooted header bar to typed fields: an elevation view, a left image
 * button, a right text view used as a button, and a title text view. The root itself is also
 * exposed as state. inflate builds the hierarchy from the layout resource and hands it to bind.
 * bind resolves four children by id and casts the root, and a missing id ends in a
 * NullPointerException naming it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View elevationView;

  @NonNull
  public final ImageButton leftButton;

  /**
   * rightButton is a TextView, not a Button, so only TextView members are available through this
   * field.
   */
  @NonNull
  public final TextView rightButton;

  /**
   * This field is the root view itself, not a child, so state and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout state;

  @NonNull
  public final TextView title;

  private StateHeaderBinding(@NonNull LinearLayout rootView, @NonNull View elevationView,
      @NonNull ImageButton leftButton, @NonNull TextView rightButton, @NonNull LinearLayout state,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.elevationView = elevationView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attachToRoot is false. Attaching is
    // done next and needs a non-null parent when requested.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_state_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the first missing child's id. The lookups run elevationView,
    // leftButton, rightButton, then title, so a missing leftButton skips the later searches.
    missingId: {
      id = com.sendbird.uikit.R.id.elevationView;
      View elevationView = ViewBindings.findChildViewById(rootView, id);
      if (elevationView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.leftButton;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast comes after three successful lookups. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-id error.
      LinearLayout state = (LinearLayout) rootView;

      id = com.sendbird.uikit.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StateHeaderBinding((LinearLayout) rootView, elevationView, leftButton, rightButton,
          state, title);
    }
    // This is reached only through a break, and it reports the failing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

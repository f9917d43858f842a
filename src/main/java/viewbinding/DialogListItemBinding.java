/*
 * Turns the list item layout into a typed holder: inflate builds the view tree from the layout
 * resource and hands it to bind, which looks up each required child by id and wraps the root and
 * the children in a DialogListItemBinding whose fields are final. The root must be a
 * ConstraintLayout. A lookup that finds nothing ends bind with a NullPointerException naming the
 * missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView name;

  private DialogListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView name) {
    this.rootView = rootView;
    this.layout = layout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params without adding the
    // view; when attachToParent is true, parent must be non-null or the addView below throws.
    View root = inflater.inflate(R.layout.sb_view_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // id holds the id of the view looked up last, for the error message.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iconLeft;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DialogListItemBinding((ConstraintLayout) rootView, layout, iconLeft, iconRight,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

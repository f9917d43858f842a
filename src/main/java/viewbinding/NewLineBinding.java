/*
 * Binds a small layout rooted in a ConstraintLayout that holds a text view and two plain views.
 * inflate creates the layout and calls bind, which finds the three children by id and throws
 * naming the first that is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class NewLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineLeftView;

  @NonNull
  public final View lineRightView;

  @NonNull
  public final TextView newMessageView;

  /**
   * The text view comes first in the parameters but last among the fields, and bind's call must
   * follow this parameter order. lineLeftView and lineRightView share the View type, so swapping
   * them would compile with no error.
   */
  private NewLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView newMessageView,
      @NonNull View lineLeftView, @NonNull View lineRightView) {
    this.rootView = rootView;
    this.lineLeftView = lineLeftView;
    this.lineRightView = lineRightView;
    this.newMessageView = newMessageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The ids differ from the field names: tvNewMessage fills newMessageView, vLineLeft fills
    // lineLeftView and vLineRight fills lineRightView. If tvNewMessage is found but vLineLeft is
    // not, the exception names vLineLeft.
    missingId: {
      id = R.id.tvNewMessage;
      TextView newMessageView = ViewBindings.findChildViewById(rootView, id);
      if (newMessageView == null) {
        break missingId;
      }

      id = R.id.vLineLeft;
      View lineLeftView = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftView == null) {
        break missingId;
      }

      id = R.id.vLineRight;
      View lineRightView = ViewBindings.findChildViewById(rootView, id);
      if (lineRightView == null) {
        break missingId;
      }

      return new NewLineBinding((ConstraintLayout) rootView, newMessageView, lineLeftView,
          lineRightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_new_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

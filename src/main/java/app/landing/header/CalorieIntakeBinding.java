/*
 * Binds a layout whose root is a ConstraintLayout to typed references for one text view and one
 * image view below it. bind looks up each child by id and returns a binding that holds all of
 * them, or throws with the first id it cannot find. getRoot and the public root field return the
 * same root view.
 */
package app.landing.header;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources4.ViewIds;

public final class CalorieIntakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView calorieIntakeText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ConstraintLayout root;

  private CalorieIntakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView calorieIntakeText, @NonNull ImageView infoImage,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.calorieIntakeText = calorieIntakeText;
    this.infoImage = infoImage;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalorieIntakeBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in `id`, so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below. For
    // example, if calorieIntake is found but infoImage is not, id still holds ViewIds.infoImage at
    // the break, so that resource name goes into the message.
    missingId: {
      id = ViewIds.calorieIntake;
      MaterialTextView calorieIntakeText = ViewBindings.findChildViewById(rootView, id);
      if (calorieIntakeText == null) {
        break missingId;
      }

      id = ViewIds.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CalorieIntakeBinding((ConstraintLayout) rootView, calorieIntakeText, infoImage,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the form textarea item layout to typed fields: a title and error text, two input fields, a
 * done icon, a title barrier, and separate answered and unanswered sub-layouts. inflate builds the
 * layout and passes its root to bind, and bind can also be called directly on an inflated root.
 * bind checks all eight children in a fixed order and reports the first one missing before
 * anything is constructed, so every public field of a returned binding refers to a real view in
 * the tree.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class FormItemTextareaBinding implements ViewBinding {
  @NonNull 
  private final ConstraintLayout rootView;

  /**
   * Both answeredLayout and unansweredLayout are required, so any layout variant must contain
   * both, whichever one is shown at a given time.
   */
  @NonNull 
  public final ConstraintLayout answeredLayout;

  /**
   * A Barrier is a ConstraintLayout helper but still a View with an ID, so it is looked up and
   * required like the other children.
   */
  @NonNull 
  public final Barrier formItemTitleBarrier;

  @NonNull 
  public final EditText answerInput;

  @NonNull 
  public final EditText formItemInput;

  @NonNull 
  public final ImageView doneIcon;

  @NonNull 
  public final TextView errorText;

  @NonNull 
  public final TextView titleText;

  @NonNull 
  public final ConstraintLayout unansweredLayout;

  private FormItemTextareaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answeredLayout, @NonNull Barrier formItemTitleBarrier,
      @NonNull EditText answerInput, @NonNull EditText formItemInput, @NonNull ImageView doneIcon,
      @NonNull TextView errorText, @NonNull TextView titleText,
      @NonNull ConstraintLayout unansweredLayout) {
    this.rootView = rootView;
    this.answeredLayout = answeredLayout;
    this.formItemTitleBarrier = formItemTitleBarrier;
    this.answerInput = answerInput;
    this.formItemInput = formItemInput;
    this.doneIcon = doneIcon;
    this.errorText = errorText;
    this.titleText = titleText;
    this.unansweredLayout = unansweredLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormItemTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, while the parent
    // can still supply layout params.
    View root = inflater.inflate(R.layout.sb_view_form_item_textarea_component, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemTextareaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // id is overwritten before each lookup, so after a break it names the failed child. For
    // example, if etFormItem is missing, answeredLayout, barrierFormItemTitle and etAnswer are
    // found, id holds R.id.etFormItem and the exception message names it.
    missingId: {
      id = R.id.answeredLayout;
      // Lookups search the root's descendants, not the root; an ID carried by the root view is not
      // found this way.
      ConstraintLayout answeredLayout = ViewBindings.findChildViewById(rootView, id);
      if (answeredLayout == null) {
        break missingId;
      }

      id = R.id.barrierFormItemTitle;
      Barrier formItemTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (formItemTitleBarrier == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.etFormItem;
      EditText formItemInput = ViewBindings.findChildViewById(rootView, id);
      if (formItemInput == null) {
        break missingId;
      }

      id = R.id.iconDone;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.tvFormItemError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvFormItemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unansweredLayout;
      ConstraintLayout unansweredLayout = ViewBindings.findChildViewById(rootView, id);
      if (unansweredLayout == null) {
        break missingId;
      }

      // The root is cast only once all eight children are found, so a non-ConstraintLayout root
      // gives ClassCastException rather than the missing-view message.
      return new FormItemTextareaBinding((ConstraintLayout) rootView, answeredLayout,
          formItemTitleBarrier, answerInput, formItemInput, doneIcon, errorText, titleText,
          unansweredLayout);
    }
    // Converts the numeric ID into its resource name so the error names the layout entry instead
    // of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

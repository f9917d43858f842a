/*
 * Binds the sb_view_dialog layout, whose root is a LinearLayout, to twelve typed child references
 * plus container: three buttons, an input field, a selection list, the panels around the title,
 * content and buttons, and the title and message texts. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks up each child beneath that root in a fixed
 * order and only then calls the private constructor. Because every lookup is required, a returned
 * binding has no null field, and a layout lacking any listed ID makes bind throw instead.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView neutralButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final RecyclerView selectRecyclerView;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final FrameLayout contentViewPanel;

  /**
   * The same object as rootView. bind sets it by casting the root rather than by a lookup, so it
   * needs no ID of its own.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * It is typed as plain View, so the layout may use any view class under this ID without the
   * inferred cast failing.
   */
  @NonNull
  public final View topEmpty;

  @NonNull
  public final FrameLayout topPanel;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogBinding(@NonNull LinearLayout rootView, @NonNull TextView negativeButton,
      @NonNull TextView neutralButton, @NonNull TextView positiveButton,
      @NonNull EditText inputText, @NonNull RecyclerView selectRecyclerView,
      @NonNull LinearLayout buttonPanel, @NonNull FrameLayout contentPanel,
      @NonNull FrameLayout contentViewPanel, @NonNull LinearLayout container,
      @NonNull View topEmpty, @NonNull FrameLayout topPanel, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.inputText = inputText;
    this.selectRecyclerView = selectRecyclerView;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.contentViewPanel = contentViewPanel;
    this.container = container;
    this.topEmpty = topEmpty;
    this.topPanel = topPanel;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is off here so the call returns the inflated LinearLayout root rather than
    // parent. Passing parent still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.sb_view_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btNegative;
      // The lookup's target type is inferred from this assignment. A view with this ID but another
      // class fails here with ClassCastException rather than reaching the null branch.
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btNeutral;
      TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.btPositive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.etInputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.rvSelectView;
      RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectRecyclerView == null) {
        break missingId;
      }

      id = R.id.sbButtonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.sbContentPanel;
      FrameLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.sbContentViewPanel;
      FrameLayout contentViewPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPanel == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if later IDs are missing too.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sbTopEmpty;
      View topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      id = R.id.sbTopPanel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogBinding((LinearLayout) rootView, negativeButton, neutralButton, positiveButton,
          inputText, selectRecyclerView, buttonPanel, contentPanel, contentViewPanel, container,
          topEmpty, topPanel, messageText, titleText);
    }
    // This is reached only through a break, so id is the first absent ID in the order above. For
    // example, with btNegative and btNeutral present but btPositive missing, the message names
    // btPositive and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the toast layout, a LinearLayout holding an icon panel with error and success icons next
 * to a text view. inflate builds the layout and hands the root to bind, which checks each child in
 * order and casts the root partway through. A returned binding therefore always has every icon and
 * the text view present, whichever icon the caller decides to show.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class ToastBinding implements ViewBinding {
  @NonNull 
  private final LinearLayout rootView;

  @NonNull 
  public final FrameLayout iconPanel;

  @NonNull 
  public final ImageView errorIcon;

  @NonNull 
  public final ImageView successIcon;

  /**
   * Same object as the private rootView; bind assigns both from the one cast root.
   */
  @NonNull 
  public final LinearLayout toastRoot;

  @NonNull 
  public final TextView toastText;

  private ToastBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconPanel,
      @NonNull ImageView errorIcon, @NonNull ImageView successIcon,
      @NonNull LinearLayout toastRoot, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.iconPanel = iconPanel;
    this.errorIcon = errorIcon;
    this.successIcon = successIcon;
    this.toastRoot = toastRoot;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind gets the toast root, not the parent; attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out with id still set to that child's ID. For example, if ivSuccess
    // is missing, iconPanel and ivError are found, id holds R.id.ivSuccess and the exception names
    // it.
    missingId: {
      id = R.id.iconPanel;
      // findChildViewById searches below the root, so the root's own ID is never matched, and a
      // root that is not a ViewGroup fails at iconPanel.
      FrameLayout iconPanel = ViewBindings.findChildViewById(rootView, id);
      if (iconPanel == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after the three icon lookups and before tvToastText is checked.
      LinearLayout toastRoot = (LinearLayout) rootView;

      id = R.id.tvToastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastBinding((LinearLayout) rootView, iconPanel, errorIcon, successIcon, toastRoot,
          toastText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

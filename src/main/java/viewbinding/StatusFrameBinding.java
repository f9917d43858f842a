/*
 * Connects a FrameLayout-rooted status overlay to typed fields: an action panel, an alert panel, a
 * progress panel with its progress view, an action image and text, and an alert icon and text. The
 * root itself is also exposed as statusFrame. inflate builds the hierarchy from the layout
 * resource and passes it to bind. bind resolves seven children by id and casts the root, and it
 * either returns a complete binding or throws naming the first absent id.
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

import com.sendbird.uikit.internal.ui.widgets.ProgressView;

public final class StatusFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final LinearLayout alertPanel;

  /**
   * This field is the root view itself, cast in bind, so statusFrame and getRoot() are the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout statusFrame;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivAlertIcon;

  /**
   * Despite its prefix, this field is typed as TextView, and bind looks it up as a TextView.
   */
  @NonNull
  public final TextView ivAlertText;

  @NonNull
  public final ProgressView progress;

  /**
   * progressPanel is a FrameLayout child found by id. It is a separate object from the root, even
   * though both have the same type.
   */
  @NonNull
  public final FrameLayout progressPanel;

  @NonNull
  public final TextView tvAction;

  private StatusFrameBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionPanel,
      @NonNull LinearLayout alertPanel, @NonNull FrameLayout statusFrame,
      @NonNull ImageView ivAction, @NonNull ImageView ivAlertIcon, @NonNull TextView ivAlertText,
      @NonNull ProgressView progress, @NonNull FrameLayout progressPanel,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.alertPanel = alertPanel;
    this.statusFrame = statusFrame;
    this.ivAction = ivAction;
    this.ivAlertIcon = ivAlertIcon;
    this.ivAlertText = ivAlertText;
    this.progress = progress;
    this.progressPanel = progressPanel;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters. The attach step that
    // follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_status_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id on the first missing child. For
    // example, if progress is absent, actionPanel, alertPanel, ivAction, ivAlertIcon and
    // ivAlertText are found, id holds progress's id, and progressPanel and tvAction are never
    // searched.
    missingId: {
      id = com.sendbird.uikit.R.id.actionPanel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.alertPanel;
      LinearLayout alertPanel = ViewBindings.findChildViewById(rootView, id);
      if (alertPanel == null) {
        break missingId;
      }

      // The cast happens after two lookups. A root that is not a FrameLayout throws
      // ClassCastException here, so the panels found earlier are discarded.
      FrameLayout statusFrame = (FrameLayout) rootView;

      id = com.sendbird.uikit.R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivAlertIcon;
      ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.ivAlertText;
      TextView ivAlertText = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.progressPanel;
      FrameLayout progressPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The constructor takes three FrameLayout-related positions (rootView, statusFrame and
      // progressPanel) and several same-typed views, so argument order must match its parameter
      // list.
      return new StatusFrameBinding((FrameLayout) rootView, actionPanel, alertPanel, statusFrame,
          ivAction, ivAlertIcon, ivAlertText, progress, progressPanel, tvAction);
    }
    // This is reached only through a break. The failing id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the header layout, a LinearLayout root with left and right image buttons, a channel cover
 * profile view, title and description texts, a title panel and an elevation view. inflate builds
 * and optionally attaches the tree, then hands it to bind. bind finds each child by id in a fixed
 * order and builds the binding, or throws naming the first id not found. titleBar is never looked
 * up: it is the root itself, so it and getRoot return the same LinearLayout.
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

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View elevationView;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ChannelCoverView profileView;

  @NonNull
  public final ImageButton rightButton;

  /**
   * Holds the root view, not a child, so changes made through titleBar apply to the whole header.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titlePanel;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
      @NonNull View elevationView, @NonNull ImageButton leftButton,
      @NonNull ChannelCoverView profileView, @NonNull ImageButton rightButton,
      @NonNull LinearLayout titleBar, @NonNull TextView titleText,
      @NonNull LinearLayout titlePanel) {
    this.root = rootView;
    this.descriptionText = descriptionText;
    this.elevationView = elevationView;
    this.leftButton = leftButton;
    this.profileView = profileView;
    this.rightButton = rightButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.titlePanel = titlePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true,
    // addView attaches the root, and parent must not be null.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = com.sendbird.uikit.R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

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

      id = com.sendbird.uikit.R.id.profileView;
      ChannelCoverView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Cast directly because findChildViewById never returns rootView itself. A root that is not
      // a LinearLayout fails here with ClassCastException, once the first five lookups have
      // succeeded.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = com.sendbird.uikit.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.titlePanel;
      LinearLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      // The same cast root is passed as both root and titleBar.
      return new HeaderBinding((LinearLayout) rootView, descriptionText, elevationView, leftButton,
          profileView, rightButton, titleBar, titleText, titlePanel);
    }
    // Example: a layout lacking titlePanel passes every earlier step, then the break leaves id at
    // R.id.titlePanel, which is named in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one sb_view_user_list_item row: a ConstraintLayout root with a checkbox, a cover view and
 * a nickname text. Either inflate overload builds the row from the layout resource and passes the
 * root to bind. bind finds the three children in order, reuses the root as container and builds
 * the binding. A missing child makes bind throw, naming that ID.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ChannelCoverView coverView;

  @NonNull
  public final TextView nickname;

  /**
   * The same object as rootView, taken from the root in bind with no ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private UserListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ChannelCoverView coverView, @NonNull TextView nickname,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.coverView = coverView;
    this.nickname = nickname;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the returned view is the row root. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sb_view_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbUserPreview;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivUserCover;
      ChannelCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass. It throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new UserListItemBinding((ConstraintLayout) rootView, checkBox, coverView, nickname,
          container);
    }
    // For example, if cbUserPreview is found but ivUserCover is not, id holds R.id.ivUserCover
    // here and the nickname is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the user profile layout, a ScrollView root with seven named children, into a holder of
 * final fields. inflate builds the tree from the layout resource and delegates to bind, which
 * looks each child up by id in a fixed order and throws a NullPointerException naming the first
 * one missing. Most field names differ from their ids, for example createChannelButton from
 * btCreateChannel and nameText from tvName, so the id in an error maps to a field through the
 * lookups in bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createChannelButton;

  @NonNull
  public final ImageView divider;

  /**
   * A descendant found under the id parent, not the ScrollView root and not the parent argument of
   * inflate.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ChannelCoverView profileView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleUserIdText;

  @NonNull
  public final TextView userIdText;

  private UserProfileBinding(@NonNull ScrollView rootView, @NonNull Button createChannelButton,
      @NonNull ImageView divider, @NonNull LinearLayout parentLayout,
      @NonNull ChannelCoverView profileView, @NonNull TextView nameText,
      @NonNull TextView titleUserIdText, @NonNull TextView userIdText) {
    this.rootView = rootView;
    this.createChannelButton = createChannelButton;
    this.divider = divider;
    this.parentLayout = parentLayout;
    this.profileView = profileView;
    this.nameText = nameText;
    this.titleUserIdText = titleUserIdText;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without adding the view; the add below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sb_view_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // id holds the id of the view looked up last, for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so only the earliest missing id
      // in this sequence is reported.
      id = R.id.btCreateChannel;
      Button createChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (createChannelButton == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.profileView;
      // The view with this id must be a ChannelCoverView or a subclass; any other class throws
      // ClassCastException at this assignment.
      ChannelCoverView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTitleUserId;
      TextView titleUserIdText = ViewBindings.findChildViewById(rootView, id);
      if (titleUserIdText == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a ScrollView
      // fails with ClassCastException here rather than earlier.
      return new UserProfileBinding((ScrollView) rootView, createChannelButton, divider,
          parentLayout, profileView, nameText, titleUserIdText, userIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

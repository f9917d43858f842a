/*
 * Gives typed access to the sb_view_select_channel_type layout: three image views, four text views
 * and three LinearLayout groups under a LinearLayout root that is also exposed as rootLayout.
 * inflate hands the inflated tree to bind, which looks up ten children by id in declaration order
 * and throws NullPointerException naming the first missing one, so a returned binding has every
 * field set.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class SelectChannelTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconBroadcast;

  @NonNull
  public final ImageView ivIconGroup;

  @NonNull
  public final ImageView ivIconSuperGroup;

  /**
   * The root view itself under a second name; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvMenuBroadcastChant;

  @NonNull
  public final TextView tvMenuGroupChat;

  @NonNull
  public final TextView tvMenuSuperGroupChat;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgBroadcast;

  @NonNull
  public final LinearLayout vgGroup;

  @NonNull
  public final LinearLayout vgSuperGroup;

  private SelectChannelTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconBroadcast,
      @NonNull ImageView ivIconGroup, @NonNull ImageView ivIconSuperGroup,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvMenuBroadcastChant,
      @NonNull TextView tvMenuGroupChat, @NonNull TextView tvMenuSuperGroupChat,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgBroadcast, @NonNull LinearLayout vgGroup,
      @NonNull LinearLayout vgSuperGroup) {
    this.rootView = rootView;
    this.ivIconBroadcast = ivIconBroadcast;
    this.ivIconGroup = ivIconGroup;
    this.ivIconSuperGroup = ivIconSuperGroup;
    this.rootLayout = rootLayout;
    this.tvMenuBroadcastChant = tvMenuBroadcastChant;
    this.tvMenuGroupChat = tvMenuGroupChat;
    this.tvMenuSuperGroupChat = tvMenuSuperGroupChat;
    this.tvTitle = tvTitle;
    this.vgBroadcast = vgBroadcast;
    this.vgGroup = vgGroup;
    this.vgSuperGroup = vgSuperGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChannelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; the attach is done by addView below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb_view_select_channel_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectChannelTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // Each step stores the id it is about to try, so the break leaves that id behind for the
    // message; for instance, a layout without ivIconGroup fails with that name even if
    // vgSuperGroup is also absent, because later lookups never run.
    missingId: {
      id = R.id.ivIconBroadcast;
      // The target type is inferred from the variable, so a child found with a different class
      // throws ClassCastException instead of being reported as missing.
      ImageView ivIconBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBroadcast == null) {
        break missingId;
      }

      id = R.id.ivIconGroup;
      ImageView ivIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivIconGroup == null) {
        break missingId;
      }

      id = R.id.ivIconSuperGroup;
      ImageView ivIconSuperGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSuperGroup == null) {
        break missingId;
      }

      // rootLayout comes from a cast, not a lookup, so it has no missing-view branch; a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvMenuBroadcastChant;
      TextView tvMenuBroadcastChant = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBroadcastChant == null) {
        break missingId;
      }

      id = R.id.tvMenuGroupChat;
      TextView tvMenuGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuGroupChat == null) {
        break missingId;
      }

      id = R.id.tvMenuSuperGroupChat;
      TextView tvMenuSuperGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSuperGroupChat == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgBroadcast;
      LinearLayout vgBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (vgBroadcast == null) {
        break missingId;
      }

      id = R.id.vgGroup;
      LinearLayout vgGroup = ViewBindings.findChildViewById(rootView, id);
      if (vgGroup == null) {
        break missingId;
      }

      id = R.id.vgSuperGroup;
      LinearLayout vgSuperGroup = ViewBindings.findChildViewById(rootView, id);
      if (vgSuperGroup == null) {
        break missingId;
      }

      return new SelectChannelTypeBinding((LinearLayout) rootView, ivIconBroadcast, ivIconGroup,
          ivIconSuperGroup, rootLayout, tvMenuBroadcastChant, tvMenuGroupChat, tvMenuSuperGroupChat, tvTitle, vgBroadcast, vgGroup, vgSuperGroup);
    }
    // getResourceName converts the numeric id into its package:type/entry name so the message
    // shows, for example, id/vgGroup rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the sb_view_single_menu_item layout: two image views, two text views, a
 * SwitchCompat, a FrameLayout and a divider view under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up seven children by id in order and throws naming the first
 * missing one; vgMenuItem is the root itself rather than a looked-up child.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class SingleMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final SwitchCompat scSwitch;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FrameLayout vgAction;

  /**
   * Same view as rootView, obtained by casting the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout vgMenuItem;

  private SingleMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivIcon, @NonNull ImageView ivNext, @NonNull SwitchCompat scSwitch,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull FrameLayout vgAction,
      @NonNull ConstraintLayout vgMenuItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.ivNext = ivNext;
    this.scSwitch = scSwitch;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.vgAction = vgAction;
    this.vgMenuItem = vgMenuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here defers attaching to the addView call below, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.sb_view_single_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // id tracks the lookup in progress, so a break carries the first missing id out of the block;
    // if scSwitch is absent, tvDescription, tvName and vgAction are never looked up and the
    // message names scSwitch.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.scSwitch;
      // A child with this id that is not a SwitchCompat fails here with ClassCastException rather
      // than reaching the missing-view message.
      SwitchCompat scSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scSwitch == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vgAction;
      FrameLayout vgAction = ViewBindings.findChildViewById(rootView, id);
      if (vgAction == null) {
        break missingId;
      }

      // No lookup and no break for vgMenuItem; a root of another class throws ClassCastException
      // at this cast.
      ConstraintLayout vgMenuItem = (ConstraintLayout) rootView;

      return new SingleMenuItemBinding((ConstraintLayout) rootView, divider, ivIcon, ivNext,
          scSwitch, tvDescription, tvName, vgAction, vgMenuItem);
    }
    // getResourceName yields the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

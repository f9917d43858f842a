/*
 * Binds one sb_view_member_list_item row: a ConstraintLayout root with an action button, a profile
 * image and its overlay, and description and nickname texts. inflate, with or without a parent,
 * builds the row from the layout resource and passes the root to bind. bind finds the five
 * children beneath it in order, then reuses the root as container. A returned binding holds only
 * non-null references, and a layout missing any of the five IDs makes bind throw instead.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView profileOverlayImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView nickname;

  /**
   * Refers to the same view as rootView, because bind assigns it from the root itself and not by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private MemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ImageView profileImage,
      @NonNull ImageView profileOverlayImage, @NonNull TextView description,
      @NonNull TextView nickname, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.profileImage = profileImage;
    this.profileOverlayImage = profileOverlayImage;
    this.description = description;
    this.nickname = nickname;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the row root is returned rather than parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sb_view_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivAction;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ivProfileOverlay;
      ImageView profileOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (profileOverlayImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // This cast runs only after all five lookups pass. Like the cast in the constructor call, it
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new MemberListItemBinding((ConstraintLayout) rootView, actionButton, profileImage,
          profileOverlayImage, description, nickname, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

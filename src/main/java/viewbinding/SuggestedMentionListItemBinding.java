/*
 * Connects a ConstraintLayout-rooted list row for a suggested mention to a profile image, a
 * description text and a nickname text. The root itself is also exposed as root. There are two
 * inflate overloads, and both end in bind, which resolves three children by id, casts the root,
 * and throws naming the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestedMentionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNickname;

  /**
   * This field is the root view itself, not a looked-up child, so root and getRoot() hold the same
   * object.
   */
  @NonNull
  public final ConstraintLayout root;

  private SuggestedMentionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProfile, @NonNull TextView tvDescription, @NonNull TextView tvNickname,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvDescription = tvDescription;
    this.tvNickname = tvNickname;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedMentionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedMentionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so parent only provides layout parameters.
    // The attach step that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_suggested_mention_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedMentionListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so on a break it names the first absent child. For
    // example, if tvDescription is missing, ivProfile is found, id holds tvDescription's id, and
    // tvNickname is never searched.
    missingId: {
      id = com.sendbird.uikit.R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = com.sendbird.uikit.R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // This runs only after all three lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new SuggestedMentionListItemBinding((ConstraintLayout) rootView, ivProfile,
          tvDescription, tvNickname, root);
    }
    // This is reached only through a break, and it reports the id left in id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

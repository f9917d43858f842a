/*
 * Holds the two child views of the sb_view_emoji_reaction_user_component layout, a
 * ChannelCoverView and a TextView, under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order and throws as soon as one is missing, so
 * a returned binding always has both fields set.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

public final class EmojiReactionUserComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelCoverView ivUserCover;

  @NonNull
  public final TextView tvNickname;

  private EmojiReactionUserComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelCoverView ivUserCover, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivUserCover = ivUserCover;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionUserComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionUserComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_emoji_reaction_user_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // If ivUserCover is absent, id still holds its value when the block is left, so the message
    // names ivUserCover even when tvNickname is also missing.
    missingId: {
      id = R.id.ivUserCover;
      ChannelCoverView ivUserCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserCover == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new EmojiReactionUserComponentBinding((ConstraintLayout) rootView, ivUserCover,
          tvNickname);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/tvNickname rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

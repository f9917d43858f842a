/*
 * Binds a layout whose only view is an EmojiReactionUserView root, so userView and getRoot return
 * the same object. inflate reads sb_view_emoji_reaction_user and passes the result to bind; bind
 * does no child lookup, only a null check and a cast.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionUserView;

public final class EmojiReactionUserBinding implements ViewBinding {
  @NonNull
  private final EmojiReactionUserView rootView;

  @NonNull
  public final EmojiReactionUserView userView;

  private EmojiReactionUserBinding(@NonNull EmojiReactionUserView rootView,
      @NonNull EmojiReactionUserView userView) {
    this.rootView = rootView;
    this.userView = userView;
  }

  @Override
  @NonNull
  public EmojiReactionUserView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_emoji_reaction_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is annotated NonNull, because the annotation is not
    // enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    EmojiReactionUserView userView = (EmojiReactionUserView) rootView;
    return new EmojiReactionUserBinding((EmojiReactionUserView) rootView, userView);
  }
}

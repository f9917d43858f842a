/*
 * Wraps an inflated emoji layout whose root is itself an EmojiView, so rootView and emojiView end
 * up as the same object. inflate builds the tree and passes it to bind, which checks for null and
 * casts. There are no child lookups, so the only failures are a null root or a root of another
 * type.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.reactions.EmojiView;

public final class EmojiBinding implements ViewBinding {
  @NonNull
  private final EmojiView rootView;

  @NonNull
  public final EmojiView emojiView;

  private EmojiBinding(@NonNull EmojiView rootView, @NonNull EmojiView emojiView) {
    this.rootView = rootView;
    this.emojiView = emojiView;
  }

  @Override
  @NonNull
  public EmojiView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_emoji, parent, false);
    // parent must be non-null when attachToParent is true, since the view is added here and not
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EmojiView emojiView = (EmojiView) rootView;

    return new EmojiBinding((EmojiView) rootView, emojiView);
  }
}

/*
 * Inflates or wraps the emoji component layout and exposes its views as typed fields. inflate
 * builds the view tree and passes it to bind. bind casts the root to ConstraintLayout, reuses it
 * as container, and looks up the single required image child. If that child is absent, bind throws
 * an exception that names the missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.R;

public final class EmojiComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivEmoji;

  private EmojiComponentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageView ivEmoji) {
    this.root = root;
    this.container = container;
    this.ivEmoji = ivEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmojiComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root instead of parent,
    // while parent still supplies layout parameters; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb_view_emoji_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiComponentBinding bind(@NonNull View rootView) {
    int id;
    // container is rootView itself, so this cast throws ClassCastException if the layout root is
    // not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    id = R.id.ivEmoji;
    ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
    if (ivEmoji == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EmojiComponentBinding((ConstraintLayout) rootView, container, ivEmoji);
  }
}

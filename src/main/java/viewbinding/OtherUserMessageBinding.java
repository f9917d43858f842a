/*
 * Binds a layout whose root is itself the message view, so there are no children to look up.
 * inflate builds the view from the layout resource and hands it to bind. bind casts the root and
 * stores it both as the root and as messageView.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

import androidx.viewbinding.ViewBinding;

public final class OtherUserMessageBinding implements ViewBinding {
  @NonNull
  private final OtherUserMessageView rootView;

  @NonNull
  public final OtherUserMessageView messageView;

  private OtherUserMessageBinding(@NonNull OtherUserMessageView rootView,
      @NonNull OtherUserMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public OtherUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the message view itself is returned, not parent.
    View root = inflater.inflate(R.layout.sb_view_other_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherUserMessageBinding bind(@NonNull View rootView) {
    // This check is where a null root is reported, because no child lookup precedes it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both constructor arguments. A root of another view type throws
    // ClassCastException here.
    OtherUserMessageView messageView = (OtherUserMessageView) rootView;

    return new OtherUserMessageBinding((OtherUserMessageView) rootView, messageView);
  }
}

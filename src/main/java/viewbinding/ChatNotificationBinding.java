/*
 * Wraps a layout whose root view is itself a ChatNotificationView and gives typed access to it.
 * inflate builds the view from the layout resource and hands it to bind, which casts the root.
 * After that, getRoot and notificationView return the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.ChatNotificationView;

public final class ChatNotificationBinding implements ViewBinding {
  @NonNull
  private final ChatNotificationView rootView;

  @NonNull
  public final ChatNotificationView notificationView;

  private ChatNotificationBinding(@NonNull ChatNotificationView rootView,
      @NonNull ChatNotificationView notificationView) {
    this.rootView = rootView;
    this.notificationView = notificationView;
  }

  @Override
  @NonNull
  public ChatNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationBinding bind(@NonNull View rootView) {
    // A null root is rejected with an explicit NullPointerException; a root of any other class
    // fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ChatNotificationView notificationView = (ChatNotificationView) rootView;

    return new ChatNotificationBinding((ChatNotificationView) rootView, notificationView);
  }

  @NonNull
  public static ChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind can cast;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sb_view_chat_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a layout whose root is itself the message view, so the binding has no children to look up.
 * inflate builds the view from the layout resource and passes it to bind. bind casts the root and
 * stores it twice, once as the root and once as messageView.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OpenChannelAdminMessageView;

import androidx.viewbinding.ViewBinding;

public final class OpenChannelAdminMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelAdminMessageView rootView;

  @NonNull
  public final OpenChannelAdminMessageView messageView;

  private OpenChannelAdminMessageBinding(@NonNull OpenChannelAdminMessageView rootView,
      @NonNull OpenChannelAdminMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public OpenChannelAdminMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelAdminMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_open_channel_admin_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelAdminMessageBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail first, this check is where a null root is reported,
    // with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    OpenChannelAdminMessageView messageView = (OpenChannelAdminMessageView) rootView;

    return new OpenChannelAdminMessageBinding((OpenChannelAdminMessageView) rootView, messageView);
  }
}

/*
 * Wraps a layout whose root is an OpenChannelUserMessageView. The same instance is returned by
 * getRoot and held in openChannelUserMessageView, and bind only null-checks and casts the root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

public final class OpenChannelUserMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelUserMessageView rootView;

  @NonNull
  public final OpenChannelUserMessageView openChannelUserMessageView;

  private OpenChannelUserMessageBinding(@NonNull OpenChannelUserMessageView rootView,
      @NonNull OpenChannelUserMessageView openChannelUserMessageView) {
    this.rootView = rootView;
    this.openChannelUserMessageView = openChannelUserMessageView;
  }

  @Override
  @NonNull
  public OpenChannelUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters. When attachToParent is
    // true, attaching in the next step needs a non-null parent.
    View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_open_channel_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelUserMessageBinding bind(@NonNull View rootView) {
    // Despite the annotation, the null is checked, so a null argument fails here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an OpenChannelUserMessageView throws ClassCastException. Both fields
    // receive this one object.
    OpenChannelUserMessageView openChannelUserMessageView = (OpenChannelUserMessageView) rootView;

    return new OpenChannelUserMessageBinding((OpenChannelUserMessageView) rootView, openChannelUserMessageView);
  }
}

/*
 * Wraps the open channel file image message layout, whose root is an
 * OpenChannelImageFileMessageView used directly as the message view. inflate creates the view and
 * passes it to bind; bind does no child lookups, checks the root for null and casts it, so
 * rootView and messageView are the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OpenChannelImageFileMessageView;

public final class OpenChannelFileImageMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelImageFileMessageView rootView;

  @NonNull
  public final OpenChannelImageFileMessageView messageView;

  private OpenChannelFileImageMessageBinding(@NonNull OpenChannelImageFileMessageView rootView,
      @NonNull OpenChannelImageFileMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public OpenChannelImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelFileImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_view_open_channel_file_image_message, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileImageMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view class.
    OpenChannelImageFileMessageView messageView = (OpenChannelImageFileMessageView) rootView;

    return new OpenChannelFileImageMessageBinding((OpenChannelImageFileMessageView) rootView,
        messageView);
  }
}

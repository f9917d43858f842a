/*
 * Wraps the open channel file message layout, whose root is itself an OpenChannelFileMessageView,
 * so root and container are the same object and bind performs no child lookups. inflate creates
 * the view without attaching it, optionally adds it to parent, then binds it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OpenChannelFileMessageView;

public final class OpenChannelFileMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelFileMessageView root;

  @NonNull
  public final OpenChannelFileMessageView container;

  private OpenChannelFileMessageBinding(@NonNull OpenChannelFileMessageView root,
      @NonNull OpenChannelFileMessageView container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public OpenChannelFileMessageView getRoot() {
    return root;
  }

  @NonNull
  public static OpenChannelFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.sb_view_open_channel_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when bind is given a view of any other type, such as the
    // root of a different layout.
    OpenChannelFileMessageView container = (OpenChannelFileMessageView) rootView;

    return new OpenChannelFileMessageBinding((OpenChannelFileMessageView) rootView, container);
  }
}

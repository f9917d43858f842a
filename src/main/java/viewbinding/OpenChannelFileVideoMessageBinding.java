/*
 * Binds a layout whose root is itself an OpenChannelVideoFileMessageView. inflate builds it and
 * bind casts the root, storing it as both rootView and videoMessageView. There are no child
 * lookups, so there is no missing-id error.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OpenChannelVideoFileMessageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

// ViewBinding for the open channel file video message layout.
// Contains a single OpenChannelVideoFileMessageView as its root view.
public final class OpenChannelFileVideoMessageBinding implements ViewBinding {
    @NonNull
    private final OpenChannelVideoFileMessageView rootView;

    /**
     * Same object as rootView and the one getRoot returns.
     */
    @NonNull
    public final OpenChannelVideoFileMessageView videoMessageView;

    private OpenChannelFileVideoMessageBinding(@NonNull OpenChannelVideoFileMessageView rootView,
                                               @NonNull OpenChannelVideoFileMessageView videoMessageView) {
        this.rootView = rootView;
        this.videoMessageView = videoMessageView;
    }

    @Override
    @NonNull
    public OpenChannelVideoFileMessageView getRoot() {
        return rootView;
    }

    public static OpenChannelFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent supplies layout parameters only; with attachToParent true it must be
        // non-null, as addView is called on it.
        View root = inflater.inflate(R.layout.sb_view_open_channel_file_video_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenChannelFileVideoMessageBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        OpenChannelVideoFileMessageView videoMessageView = (OpenChannelVideoFileMessageView) rootView;
        return new OpenChannelFileVideoMessageBinding((OpenChannelVideoFileMessageView) rootView, videoMessageView);
    }
}

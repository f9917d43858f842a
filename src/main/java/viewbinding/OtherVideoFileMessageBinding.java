/*
 * Wraps a layout whose root is itself an OtherVideoFileMessageView: inflate builds it from the
 * layout resource, attaches it to parent only when asked, and bind casts the root, so rootView and
 * messageView are one object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.OtherVideoFileMessageView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_other_file_video_message.xml”.
 */
public final class OtherVideoFileMessageBinding implements ViewBinding {

    @NonNull
    private final OtherVideoFileMessageView rootView;

    /**
     * Message view.
     */
    @NonNull
    public final OtherVideoFileMessageView messageView;

    /**
     * Private; bind is the only caller and passes the same view twice.
     */
    private OtherVideoFileMessageBinding(@NonNull OtherVideoFileMessageView rootView,
                                         @NonNull OtherVideoFileMessageView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public OtherVideoFileMessageView getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherVideoFileMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                       boolean attachToParent) {
        // parent supplies layout params for the root even though attaching waits for the addView
        // below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_file_video_message, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherVideoFileMessageBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time and casting null succeeds, so without this check a
        // binding with null fields could be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here.
        OtherVideoFileMessageView messageView = (OtherVideoFileMessageView) rootView;

        return new OtherVideoFileMessageBinding((OtherVideoFileMessageView) rootView, messageView);
    }
}

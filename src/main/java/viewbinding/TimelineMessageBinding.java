/*
 * Wraps a layout whose root is the TimelineMessageView itself: inflate builds it from the layout
 * resource, adds it to parent only when asked, and bind casts the root, so messageView and getRoot
 * return the same instance.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.TimelineMessageView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_time_line_message.xml”.
 */
public final class TimelineMessageBinding implements ViewBinding {

    @NonNull
    private final TimelineMessageView rootView;

    /**
     * Message view.
     */
    @NonNull
    public final TimelineMessageView messageView;

    private TimelineMessageBinding(@NonNull TimelineMessageView rootView,
                                   @NonNull TimelineMessageView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public TimelineMessageView getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                 boolean attachToParent) {
        // parent gives the root its layout params; attaching is left to the addView below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_time_line_message, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineMessageBinding bind(@NonNull View rootView) {
        // Checked explicitly because @NonNull is not enforced and a null cast would succeed,
        // yielding a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException for a root of any other view type.
        TimelineMessageView messageView = (TimelineMessageView) rootView;

        return new TimelineMessageBinding((TimelineMessageView) rootView, messageView);
    }
}

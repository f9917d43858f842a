/*
 * Binds the message status layout, a FrameLayout holding a status ImageView and a
 * MessageProgressView. inflate builds it detached, optionally attaches it, then bind looks up the
 * two children in order and either returns a binding with both or throws naming the missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sendbird.uikit.internal.ui.widgets.MessageProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyMessageStatusViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivStatus;

    public final MessageProgressView mpvProgressStatus;

    private MyMessageStatusViewBinding(FrameLayout rootView, ImageView ivStatus,
            MessageProgressView mpvProgressStatus) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.mpvProgressStatus = mpvProgressStatus;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MyMessageStatusViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the inflater returns this layout's root; addView below does
        // the attaching when asked.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_message_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyMessageStatusViewBinding bind(View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        missingId: {
            // ivStatus is checked first, so when both children are absent the error names
            // ivStatus.
            id = com.sendbird.uikit.R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.mpvProgressStatus;
            MessageProgressView mpvProgressStatus = ViewBindings.findChildViewById(rootView, id);
            if (mpvProgressStatus == null) {
                break missingId;
            }

            // The root cast expects a FrameLayout at the top of the layout.
            return new MyMessageStatusViewBinding((FrameLayout) rootView, ivStatus,
                    mpvProgressStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

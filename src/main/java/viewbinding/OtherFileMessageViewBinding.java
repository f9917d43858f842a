/*
 * Wraps the other-file message layout, whose root element is an OtherFileMessageView, exposing it
 * both through getRoot and the fileMessageView field; bind does no child lookups, only a null
 * check and a cast.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.messages.OtherFileMessageView;

import androidx.viewbinding.ViewBinding;

public final class OtherFileMessageViewBinding implements ViewBinding {
    private final OtherFileMessageView rootView;

    public final OtherFileMessageView fileMessageView;

    private OtherFileMessageViewBinding(OtherFileMessageView rootView,
            OtherFileMessageView fileMessageView) {
        this.rootView = rootView;
        this.fileMessageView = fileMessageView;
    }

    @Override
    public OtherFileMessageView getRoot() {
        return rootView;
    }

    public static OtherFileMessageViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; bind gets the new view itself, and addView attaches
        // it when asked.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_file_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtherFileMessageViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type fails this cast with ClassCastException.
        OtherFileMessageView fileMessageView = (OtherFileMessageView) rootView;

        return new OtherFileMessageViewBinding((OtherFileMessageView) rootView,
                fileMessageView);
    }
}

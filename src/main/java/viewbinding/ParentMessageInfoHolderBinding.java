/*
 * Binds the parent message info holder layout, whose root is a ParentMessageInfoView exposed as
 * both getRoot() and parentInfo. inflate builds and optionally attaches the view, then bind
 * null-checks and casts it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;

import androidx.viewbinding.ViewBinding;

public final class ParentMessageInfoHolderBinding implements ViewBinding {
    public final ParentMessageInfoView parentInfo;
    private final ParentMessageInfoView root;

    @Override // binding.ViewBinding
    public ParentMessageInfoView getRoot() {
        return this.root;
    }

    private ParentMessageInfoHolderBinding(ParentMessageInfoView rootView, ParentMessageInfoView parentMessageInfoView) {
        this.root = rootView;
        this.parentInfo = parentMessageInfoView;
    }

    public static ParentMessageInfoHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sb_view_parent_message_info_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParentMessageInfoHolderBinding bind(View rootView) {
        // Casting null would not throw, so this check is what rejects a null root, with the
        // message rootView; a non-null root of another type fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ParentMessageInfoView parentInfo = (ParentMessageInfoView) rootView;
        // Root and parentInfo share one object, so no child lookup is done.
        return new ParentMessageInfoHolderBinding(parentInfo, parentInfo);
    }
}

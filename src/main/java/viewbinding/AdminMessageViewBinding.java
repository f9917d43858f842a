/*
 * Wraps the admin message layout, whose root element is itself an AdminMessageView, so the binding
 * holds that one view twice: as the root and as the public field. inflate builds the view tree and
 * hands it to bind, which only checks for null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.messages.AdminMessageView;

import androidx.viewbinding.ViewBinding;

public final class AdminMessageViewBinding implements ViewBinding {
    private final AdminMessageView rootView;

    public final AdminMessageView adminMessageView;

    private AdminMessageViewBinding(AdminMessageView rootView,
            AdminMessageView adminMessageView) {
        this.rootView = rootView;
        this.adminMessageView = adminMessageView;
    }

    @Override
    public AdminMessageView getRoot() {
        return rootView;
    }

    public static AdminMessageViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so parent can supply layout params while the
        // inflater still returns the new root; with attachToParent true and a null parent, addView
        // below throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_admin_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdminMessageViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root of any other type fails this cast with a ClassCastException.
        AdminMessageView adminMessageView = (AdminMessageView) rootView;

        return new AdminMessageViewBinding((AdminMessageView) rootView, adminMessageView);
    }
}

/*
 * Wraps the multiple-files message layout, whose root element is itself a
 * MyMultipleFilesMessageView; the binding stores that single view as both root and public field.
 * inflate builds and optionally attaches it, then bind checks it for null and casts it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.messages.MyMultipleFilesMessageView;

import androidx.viewbinding.ViewBinding;

public final class MyMultipleFilesMessageViewBinding implements ViewBinding {
    private final MyMultipleFilesMessageView rootView;

    public final MyMultipleFilesMessageView myMultipleFilesMessageView;

    private MyMultipleFilesMessageViewBinding(MyMultipleFilesMessageView rootView,
            MyMultipleFilesMessageView myMultipleFilesMessageView) {
        this.rootView = rootView;
        this.myMultipleFilesMessageView = myMultipleFilesMessageView;
    }

    @Override
    public MyMultipleFilesMessageView getRoot() {
        return rootView;
    }

    public static MyMultipleFilesMessageViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, addView below throws NullPointerException.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_multiple_files_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyMultipleFilesMessageViewBinding bind(View rootView) {
        // Null is rejected explicitly because casting null succeeds in Java; a non-null root of
        // another type fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MyMultipleFilesMessageView myMultipleFilesMessageView = (MyMultipleFilesMessageView) rootView;

        return new MyMultipleFilesMessageViewBinding((MyMultipleFilesMessageView) rootView,
                myMultipleFilesMessageView);
    }
}

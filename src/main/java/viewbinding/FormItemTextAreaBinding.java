/*
 * Wraps a layout whose root is the FormItemTextAreaView itself: inflate creates it from the layout
 * resource, adds it to parent only when asked, and bind casts that root, so textArea and getRoot
 * return the same instance.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.FormItemTextAreaView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_form_item_textarea.xml”.
 */
public final class FormItemTextAreaBinding implements ViewBinding {

    @NonNull
    private final FormItemTextAreaView rootView;

    /**
     * FormItemTextAreaView.
     */
    @NonNull
    public final FormItemTextAreaView textArea;

    private FormItemTextAreaBinding(@NonNull FormItemTextAreaView rootView, @NonNull FormItemTextAreaView textArea) {
        this.rootView = rootView;
        this.textArea = textArea;
    }

    @Override
    @NonNull
    public FormItemTextAreaView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormItemTextAreaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                  boolean attachToParent) {
        // parent supplies layout params for the root even though attaching is left to the addView
        // below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_item_textarea, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormItemTextAreaBinding bind(@NonNull View rootView) {
        // Explicit check, since @NonNull is not enforced at run time; a null root fails here
        // rather than producing a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        FormItemTextAreaView textArea = (FormItemTextAreaView) rootView;

        return new FormItemTextAreaBinding((FormItemTextAreaView) rootView, textArea);
    }
}

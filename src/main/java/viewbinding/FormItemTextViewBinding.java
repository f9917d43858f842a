/*
 * Wraps the form item text layout, whose root element is a FormItemTextView, so no child lookups
 * are needed: bind checks the root for null, casts it and stores it both as the root and as the
 * formItemTextView field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sendbird.uikit.internal.ui.messages.FormItemTextView;

import androidx.viewbinding.ViewBinding;

public final class FormItemTextViewBinding implements ViewBinding {
    private final FormItemTextView rootView;

    public final FormItemTextView formItemTextView;

    private FormItemTextViewBinding(FormItemTextView rootView,
            FormItemTextView formItemTextView) {
        this.rootView = rootView;
        this.formItemTextView = formItemTextView;
    }

    @Override
    public FormItemTextView getRoot() {
        return rootView;
    }

    public static FormItemTextViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached yet; the manual addView below keeps the returned view the new root.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_form_item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormItemTextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the inflated or supplied root is any other view
        // type.
        FormItemTextView formItemTextView = (FormItemTextView) rootView;

        return new FormItemTextViewBinding((FormItemTextView) rootView, formItemTextView);
    }
}

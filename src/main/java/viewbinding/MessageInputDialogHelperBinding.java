/*
 * Binds the message input dialog helper layout: a ConstraintLayout root holding two FrameLayout
 * children, contentView and pillarView. inflate creates the layout and passes it to bind, which
 * looks up each child by id and fails at once if either is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageInputDialogHelperBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final FrameLayout contentView;
    public final FrameLayout pillarView;

    @Override // binding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private MessageInputDialogHelperBinding(ConstraintLayout rootView, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.root = rootView;
        this.contentView = frameLayout;
        this.pillarView = frameLayout2;
    }

    public static MessageInputDialogHelperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sb_view_message_input_dialog_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, contentView then pillarView, and id is updated before each one
     * so that the failure message names the first id not found.
     */
    public static MessageInputDialogHelperBinding bind(View rootView) {
        int id = R.id.contentView;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.pillarView;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 != null) {
                // The root is cast to ConstraintLayout only after both children are found; a root
                // of a different type throws ClassCastException here.
                return new MessageInputDialogHelperBinding((ConstraintLayout) rootView, frameLayout, frameLayout2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

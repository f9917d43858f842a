/*
 * Binds the suggested reply layout, a ConstraintLayout with a single TextView. inflate builds it
 * detached and optionally attaches it; bind finds the text view by id and returns a binding or
 * throws naming the missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestedReplyComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tvSuggestedReply;

    private SuggestedReplyComponentBinding(ConstraintLayout rootView,
            TextView tvSuggestedReply) {
        this.rootView = rootView;
        this.tvSuggestedReply = tvSuggestedReply;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SuggestedReplyComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns this layout's root for bind.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_suggested_reply_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestedReplyComponentBinding bind(View rootView) {
        // With one child no labelled block is needed; the error is raised inline where the lookup
        // fails.
        int id = com.sendbird.uikit.R.id.tvSuggestedReply;
        TextView tvSuggestedReply = ViewBindings.findChildViewById(rootView, id);
        if (tvSuggestedReply == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a ConstraintLayout for this cast to pass.
        return new SuggestedReplyComponentBinding((ConstraintLayout) rootView, tvSuggestedReply);
    }
}

/*
 * Binds the admin message layout: inflate builds the view tree from its layout resource,
 * optionally adds it to the parent, then passes the root to bind. bind finds the two required
 * children by ID and throws if either is absent, so every returned binding has all fields set.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.NewLineView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_admin_message_component.xml”.
 */
public final class AdminMessageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The NewLineView.
     */
    @NonNull
    public final NewLineView newLineView;

    /**
     * A TextView to show a message content.
     */
    @NonNull
    public final TextView tvMessage;

    private AdminMessageBinding(@NonNull ConstraintLayout rootView, @NonNull NewLineView newLineView,
                                @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.newLineView = newLineView;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                              boolean attachToParent) {
        // Supplying parent with false lets the inflater take layout params from it without
        // attaching; attaching is done only by the explicit addView below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_admin_message_component, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminMessageBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the ID that was
        // searched for; only full success returns from inside.
        missingId:
        {
            id = com.sendbird.uikit.R.id.newLineView;
            NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
            if (newLineView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new AdminMessageBinding((ConstraintLayout) rootView, newLineView, tvMessage);
        }
        // Converts the ID to its resource name; for example, if tvMessage alone is absent, the
        // message ends with tvMessage's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the thread info layout, a ConstraintLayout holding a panel for profile views and a reply
 * count text. inflate builds it against parent, attaches it only on request, and passes the root
 * to bind, which finds both children by ID or throws naming the first one absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_thread_info.xml”.
 */
public final class ThreadInfoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout which holds profile views.
     */
    @NonNull
    public final LinearLayout profileViewPanel;

    /**
     * A TextView.
     */
    @NonNull
    public final TextView tvReplyCount;

    private ThreadInfoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout profileViewPanel,
                              @NonNull TextView tvReplyCount) {
        this.rootView = rootView;
        this.profileViewPanel = profileViewPanel;
        this.tvReplyCount = tvReplyCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreadInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with parent but not attaching gives the root parent's layout params; the
        // addView below attaches it at most once.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_thread_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreadInfoBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block with id still holding the searched ID.
        missingId:
        {
            id = com.sendbird.uikit.R.id.profileViewPanel;
            LinearLayout profileViewPanel = ViewBindings.findChildViewById(rootView, id);
            if (profileViewPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvReplyCount;
            TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is a ViewGroup of another type.
            return new ThreadInfoBinding((ConstraintLayout) rootView, profileViewPanel, tvReplyCount);
        }
        // For example, if profileViewPanel is found but tvReplyCount is not, id holds
        // tvReplyCount's ID and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

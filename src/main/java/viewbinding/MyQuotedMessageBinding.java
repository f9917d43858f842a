/*
 * Binds the quoted-message layout, exposing its barrier, icons, thumbnail views, panels and two
 * text views. inflate builds the tree against parent without attaching, adds it to parent only
 * when asked, and hands the root to bind. bind finds ten children by ID in a fixed order, stopping
 * and throwing on the first absent one, and sets container to the root itself. Every binding
 * returned therefore has all eleven public view fields non-null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_my_quoted_message.xml”.
 */
public final class MyQuotedMessageBinding implements ViewBinding {

    /**
     * Shared with container; returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Barrier.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivQuoteReplyIcon;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivQuoteReplyMessageIcon;

    /**
     * A view to show a thumbnail.
     */
    @NonNull
    public final RoundCornerView ivQuoteReplyThumbnail;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivQuoteReplyThumbnailIcon;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivQuoteReplyThumbnailOverlay;

    /**
     * A LinearLayout.
     */
    @NonNull
    public final LinearLayout quoteReplyMessagePanel;

    /**
     * The ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * A FrameLayout holding the thumbnail.
     */
    @NonNull
    public final FrameLayout quoteReplyThumbnailPanel;

    /**
     * A TextView.
     */
    @NonNull
    public final TextView tvQuoteReplyMessage;

    /**
     * A TextView.
     */
    @NonNull
    public final TextView tvQuoteReplyTitle;

    /**
     * Private, so bind is the only way to construct a binding, and only after all lookups succeed.
     */
    private MyQuotedMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                                   @NonNull ImageView ivQuoteReplyIcon, @NonNull ImageView ivQuoteReplyMessageIcon,
                                   @NonNull RoundCornerView ivQuoteReplyThumbnail,
                                   @NonNull ImageView ivQuoteReplyThumbnailIcon,
                                   @NonNull ImageView ivQuoteReplyThumbnailOverlay,
                                   @NonNull LinearLayout quoteReplyMessagePanel, @NonNull ConstraintLayout container,
                                   @NonNull FrameLayout quoteReplyThumbnailPanel, @NonNull TextView tvQuoteReplyMessage,
                                   @NonNull TextView tvQuoteReplyTitle) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.ivQuoteReplyIcon = ivQuoteReplyIcon;
        this.ivQuoteReplyMessageIcon = ivQuoteReplyMessageIcon;
        this.ivQuoteReplyThumbnail = ivQuoteReplyThumbnail;
        this.ivQuoteReplyThumbnailIcon = ivQuoteReplyThumbnailIcon;
        this.ivQuoteReplyThumbnailOverlay = ivQuoteReplyThumbnailOverlay;
        this.quoteReplyMessagePanel = quoteReplyMessagePanel;
        this.container = container;
        this.quoteReplyThumbnailPanel = quoteReplyThumbnailPanel;
        this.tvQuoteReplyMessage = tvQuoteReplyMessage;
        this.tvQuoteReplyTitle = tvQuoteReplyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrowing the View return type of the
        // interface.
        return rootView;
    }

    @NonNull
    public static MyQuotedMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                 boolean attachToParent) {
        // parent gives the root its layout params; attaching, if any, happens only through the
        // addView below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_quoted_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws if the inflated layout lacks any required child.
        return bind(root);
    }

    @NonNull
    public static MyQuotedMessageBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the ID of the view that was
        // absent.
        int id;
        // A null lookup breaks out of this labeled block to the exception below; a complete set
        // returns from inside it.
        missingId:
        {
            id = com.sendbird.uikit.R.id.barrier;
            // findChildViewById searches the root's descendants, returning null if the root is not
            // a ViewGroup, which makes this first lookup fail for such a root.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyIcon;
            ImageView ivQuoteReplyIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteReplyIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyMessageIcon;
            ImageView ivQuoteReplyMessageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteReplyMessageIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnail;
            // findChildViewById is generic, so a view with this ID but of another type fails with
            // ClassCastException at this assignment rather than returning null.
            RoundCornerView ivQuoteReplyThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteReplyThumbnail == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnailIcon;
            ImageView ivQuoteReplyThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteReplyThumbnailIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivQuoteReplyThumbnailOverlay;
            ImageView ivQuoteReplyThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivQuoteReplyThumbnailOverlay == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyMessagePanel;
            LinearLayout quoteReplyMessagePanel = ViewBindings.findChildViewById(rootView, id);
            if (quoteReplyMessagePanel == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so no null check applies; a ViewGroup root
            // of another type throws ClassCastException here, after seven lookups have succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = com.sendbird.uikit.R.id.quoteReplyThumbnailPanel;
            FrameLayout quoteReplyThumbnailPanel = ViewBindings.findChildViewById(rootView, id);
            if (quoteReplyThumbnailPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvQuoteReplyMessage;
            TextView tvQuoteReplyMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvQuoteReplyMessage == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all ten were found.
            id = com.sendbird.uikit.R.id.tvQuoteReplyTitle;
            TextView tvQuoteReplyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuoteReplyTitle == null) {
                break missingId;
            }

            // Both rootView and container receive the same root object.
            return new MyQuotedMessageBinding((ConstraintLayout) rootView, barrier, ivQuoteReplyIcon,
                    ivQuoteReplyMessageIcon, ivQuoteReplyThumbnail, ivQuoteReplyThumbnailIcon,
                    ivQuoteReplyThumbnailOverlay, quoteReplyMessagePanel, container, quoteReplyThumbnailPanel,
                    tvQuoteReplyMessage, tvQuoteReplyTitle);
        }
        // For example, if the first nine views exist but tvQuoteReplyTitle does not, id holds that
        // ID and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

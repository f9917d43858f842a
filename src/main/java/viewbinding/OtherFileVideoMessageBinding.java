/*
 * Binds the video file message layout, exposing its barriers, content panel, profile image,
 * thumbnail with icon and overlay, quote, reaction, thread, nickname and timestamp views. inflate
 * builds the tree against parent, attaches it only on request, and passes the root to bind. bind
 * looks up fifteen children by ID in a fixed order, throws on the first absent one, and uses the
 * root itself as container. Since the constructor is private, every binding in use came from a
 * bind whose lookups all succeeded.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_other_file_video_message_component.xml”.
 */
public final class OtherFileVideoMessageBinding implements ViewBinding {

    /**
     * The same object as container; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The bottom Barrier.
     */
    @NonNull
    public final Barrier brBottom;

    /**
     * The content Barrier.
     */
    @NonNull
    public final Barrier contentBarrier;

    /**
     * The panel showing contents of the view.
     */
    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * The content top Barrier.
     */
    @NonNull
    public final Barrier contentTopBarrier;

    /**
     * The background View of the emoji reaction list.
     */
    @NonNull
    public final View emojiReactionListBackground;

    /**
     * An ImageView to show a user profile picture.
     */
    @NonNull
    public final ImageView ivProfileView;

    /**
     * A view to show a thumbnail of the file.
     */
    @NonNull
    public final RoundCornerView ivThumbnail;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivThumbnailIcon;

    /**
     * An ImageView.
     */
    @NonNull
    public final ImageView ivThumbnailOverlay;

    /**
     * The NewLineView.
     */
    @NonNull
    public final NewLineView newLineView;

    /**
     * The OtherQuotedMessageView.
     */
    @NonNull
    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * The ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The EmojiReactionListView.
     */
    @NonNull
    public final EmojiReactionListView rvEmojiReactionList;

    /**
     * The ThreadInfoView.
     */
    @NonNull
    public final ThreadInfoView threadInfo;

    /**
     * A TextView to show the nickname of the user.
     */
    @NonNull
    public final TextView tvNickname;

    /**
     * A TextView to show user's sent timestamp.
     */
    @NonNull
    public final TextView tvSentAt;

    /**
     * Stores the views bind found, including the root twice, as rootView and as container.
     */
    private OtherFileVideoMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
                                         @NonNull Barrier contentBarrier, @NonNull ConstraintLayout contentPanel,
                                         @NonNull Barrier contentTopBarrier, @NonNull View emojiReactionListBackground,
                                         @NonNull ImageView ivProfileView, @NonNull RoundCornerView ivThumbnail,
                                         @NonNull ImageView ivThumbnailIcon, @NonNull ImageView ivThumbnailOverlay,
                                         @NonNull NewLineView newLineView, @NonNull OtherQuotedMessageView quoteReplyPanel,
                                         @NonNull ConstraintLayout container,
                                         @NonNull EmojiReactionListView rvEmojiReactionList,
                                         @NonNull ThreadInfoView threadInfo, @NonNull TextView tvNickname,
                                         @NonNull TextView tvSentAt) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentPanel = contentPanel;
        this.contentTopBarrier = contentTopBarrier;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivProfileView = ivProfileView;
        this.ivThumbnail = ivThumbnail;
        this.ivThumbnailIcon = ivThumbnailIcon;
        this.ivThumbnailOverlay = ivThumbnailOverlay;
        this.newLineView = newLineView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.container = container;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The covariant return type spares callers a cast from View.
        return rootView;
    }

    @NonNull
    public static OtherFileVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating with parent but without attaching gives the root layout params from parent;
        // the explicit addView then attaches it at most once.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_file_video_message_component, parent,
                false);
        if (attachToParent) {
            // When attachToParent is false the caller decides where, or whether, the returned root
            // is added.
            parent.addView(root);
        }
        // Throws if the inflated layout lacks any of the required children.
        return bind(root);
    }

    @NonNull
    public static OtherFileVideoMessageBinding bind(@NonNull View rootView) {
        // Set before every lookup, so when the block is left by a break it names the absent view.
        int id;
        // Breaking out of this labeled block skips the return and reaches the exception; the
        // lookups run in the order written, so only the first absent view is reported even when
        // several are.
        missingId:
        {
            id = com.sendbird.uikit.R.id.brBottom;
            // findChildViewById searches the root's descendants and returns null for a root that
            // is not a ViewGroup, so such a root stops at this first lookup.
            Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
            if (brBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentBarrier;
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentTopBarrier;
            // contentTopBarrier is required as well, so a layout lacking it fails here even when
            // every earlier view exists.
            Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentTopBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.emojiReactionListBackground;
            View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivProfileView;
            ImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivThumbnail;
            // The generic lookup casts at this assignment, so a view with this ID of another type
            // throws ClassCastException instead of reaching the break.
            RoundCornerView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivThumbnailIcon;
            ImageView ivThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnailIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivThumbnailOverlay;
            ImageView ivThumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnailOverlay == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.newLineView;
            NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
            if (newLineView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyPanel;
            OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // The root itself, cast rather than looked up, so no null check applies; a ViewGroup
            // root of another type throws ClassCastException here after eleven lookups have
            // succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = com.sendbird.uikit.R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.threadInfo;
            ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvNickname;
            // Nickname and timestamp are the last two required text views; missing either is
            // reported by its own ID.
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            // Last lookup; passing it means all fifteen views were found.
            id = com.sendbird.uikit.R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so no field of the binding is null.
            return new OtherFileVideoMessageBinding((ConstraintLayout) rootView, brBottom, contentBarrier,
                    contentPanel, contentTopBarrier, emojiReactionListBackground, ivProfileView, ivThumbnail,
                    ivThumbnailIcon, ivThumbnailOverlay, newLineView, quoteReplyPanel, container,
                    rvEmojiReactionList, threadInfo, tvNickname, tvSentAt);
        }
        // For example, with the first five views present and ivProfileView absent, the break
        // leaves id at ivProfileView's ID, and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException with the resource name, not the raw integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

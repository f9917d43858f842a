/*
 * Binds the multiple-files message layout, exposing its barriers, panels, status, quote, reaction,
 * thread and timestamp views. inflate builds the tree from the layout resource against parent,
 * attaches it only on request, and passes the root to bind. bind checks twelve children by ID in a
 * fixed order and throws on the first one absent; the container field is the root itself. The
 * constructor is private, so a binding exists only once every lookup has succeeded.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sendbird.uikit.internal.ui.messages.MultipleFilesMessageView;
import com.sendbird.uikit.internal.ui.messages.MyMessageStatusView;
import com.sendbird.uikit.internal.ui.messages.MyQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

/**
 * The {@link ViewBinding} implementation for layout file “sb_view_my_multiple_files_message_component.xml”.
 */
public final class MyMultipleFilesMessageBinding implements ViewBinding {

    /**
     * The same object as container; getRoot returns it.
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
     * A View left of the content.
     */
    @NonNull
    public final View contentLeftView;

    /**
     * The panel showing contents of the view.
     */
    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * The background View of the emoji reaction list.
     */
    @NonNull
    public final View emojiReactionListBackground;

    /**
     * A view to show status of the message.
     */
    @NonNull
    public final MyMessageStatusView ivStatus;

    /**
     * The NewLineView.
     */
    @NonNull
    public final NewLineView newLineView;

    /**
     * The MyQuotedMessageView.
     */
    @NonNull
    public final MyQuotedMessageView quoteReplyPanel;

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
     * The MultipleFilesMessageView.
     */
    @NonNull
    public final MultipleFilesMessageView rvMultipleFilesMessage;

    /**
     * The ThreadInfoView.
     */
    @NonNull
    public final ThreadInfoView threadInfo;

    /**
     * A TextView to show user's sent timestamp.
     */
    @NonNull
    public final TextView tvSentAt;

    /**
     * Takes the views already found by bind; the assignments are plain stores, with rootView and
     * container receiving the same root.
     */
    private MyMultipleFilesMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
                                          @NonNull Barrier contentBarrier, @NonNull View contentLeftView,
                                          @NonNull ConstraintLayout contentPanel,
                                          @NonNull View emojiReactionListBackground,
                                          @NonNull MyMessageStatusView ivStatus, @NonNull NewLineView newLineView,
                                          @NonNull MyQuotedMessageView quoteReplyPanel,
                                          @NonNull ConstraintLayout container,
                                          @NonNull EmojiReactionListView rvEmojiReactionList,
                                          @NonNull MultipleFilesMessageView rvMultipleFilesMessage,
                                          @NonNull ThreadInfoView threadInfo, @NonNull TextView tvSentAt) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentLeftView = contentLeftView;
        this.contentPanel = contentPanel;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivStatus = ivStatus;
        this.newLineView = newLineView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.container = container;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.rvMultipleFilesMessage = rvMultipleFilesMessage;
        this.threadInfo = threadInfo;
        this.tvSentAt = tvSentAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, which narrows the View return type of the
        // interface and spares callers a cast.
        return rootView;
    }

    @NonNull
    public static MyMultipleFilesMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflation uses parent for layout params but never attaches here, so the view is added at
        // most once, by the addView below.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_my_multiple_files_message_component, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required child.
        return bind(root);
    }

    @NonNull
    public static MyMultipleFilesMessageBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each null lookup breaks out of this labeled block to the exception below; the lookups
        // run in the order written, so only the first absent view is reported.
        missingId:
        {
            id = com.sendbird.uikit.R.id.brBottom;
            // ViewBindings.findChildViewById searches the root's descendants and returns null when
            // the root is not a ViewGroup, so a root of that kind also ends at this first break.
            Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
            if (brBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentBarrier;
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentLeftView;
            View contentLeftView = ViewBindings.findChildViewById(rootView, id);
            if (contentLeftView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.emojiReactionListBackground;
            View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivStatus;
            MyMessageStatusView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.newLineView;
            NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
            if (newLineView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyPanel;
            MyQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // container is the root cast, not a child lookup, so it needs no null check; a
            // ViewGroup root that is not a ConstraintLayout throws ClassCastException here, before
            // the remaining lookups.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = com.sendbird.uikit.R.id.rvEmojiReactionList;
            EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.rvMultipleFilesMessage;
            MultipleFilesMessageView rvMultipleFilesMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMultipleFilesMessage == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.threadInfo;
            ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
            if (threadInfo == null) {
                break missingId;
            }

            // Last lookup; failing here means every earlier view was found.
            id = com.sendbird.uikit.R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null views.
            return new MyMultipleFilesMessageBinding((ConstraintLayout) rootView, brBottom, contentBarrier,
                    contentLeftView, contentPanel, emojiReactionListBackground, ivStatus, newLineView, quoteReplyPanel,
                    container, rvEmojiReactionList, rvMultipleFilesMessage, threadInfo, tvSentAt);
        }
        // Converts the numeric ID into its resource name; for example, if brBottom and
        // contentBarrier are found but contentLeftView is not, id still holds contentLeftView's ID
        // and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals the absent view, carrying the resource name rather than the
        // raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

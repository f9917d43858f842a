/*
 * Binds the other-file message component layout, a ConstraintLayout that holds a file icon and
 * name, nickname, sent time, profile image, quoted-reply panel, thread info, an emoji reaction
 * list with its background, a new-line view, several barriers and nested content panels. inflate
 * creates the tree detached and hands its root to bind. bind fetches fifteen children by id in a
 * fixed order and also exposes the root itself a second time as contentRoot. The result is either
 * a binding with all sixteen public fields set or an exception naming the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.messages.NewLineView;
import com.sendbird.uikit.internal.ui.messages.OtherQuotedMessageView;
import com.sendbird.uikit.internal.ui.messages.ThreadInfoView;
import com.sendbird.uikit.internal.ui.reactions.EmojiReactionListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherFileMessageComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Barrier brBottom;

    public final Barrier contentBarrier;

    public final LinearLayout contentPanel;

    public final ConstraintLayout contentPanelWithReactions;

    public final Barrier contentTopBarrier;

    /**
     * Typed as a plain View, so its lookup places no class requirement on that element.
     */
    public final View emojiReactionListBackground;

    public final ImageView ivIcon;

    public final ImageView ivProfileView;

    public final NewLineView newLineView;

    public final OtherQuotedMessageView quoteReplyPanel;

    /**
     * contentRoot is the same object as rootView, not a separate child, so changes through either
     * reference affect the same layout.
     */
    public final ConstraintLayout contentRoot;

    public final EmojiReactionListView rvEmojiReactionList;

    public final ThreadInfoView threadInfo;

    public final TextView tvFileName;

    public final TextView tvNickname;

    public final TextView tvSentAt;

    /**
     * Argument order matches the field order and must match the call in bind, since several
     * parameters share a type and a swap would still compile.
     */
    private OtherFileMessageComponentBinding(ConstraintLayout rootView,
            Barrier brBottom, Barrier contentBarrier,
            LinearLayout contentPanel,
            ConstraintLayout contentPanelWithReactions,
            Barrier contentTopBarrier, View emojiReactionListBackground,
            ImageView ivIcon, ImageView ivProfileView,
            NewLineView newLineView, OtherQuotedMessageView quoteReplyPanel,
            ConstraintLayout contentRoot,
            EmojiReactionListView rvEmojiReactionList,
            ThreadInfoView threadInfo, TextView tvFileName,
            TextView tvNickname, TextView tvSentAt) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.contentBarrier = contentBarrier;
        this.contentPanel = contentPanel;
        this.contentPanelWithReactions = contentPanelWithReactions;
        this.contentTopBarrier = contentTopBarrier;
        this.emojiReactionListBackground = emojiReactionListBackground;
        this.ivIcon = ivIcon;
        this.ivProfileView = ivProfileView;
        this.newLineView = newLineView;
        this.quoteReplyPanel = quoteReplyPanel;
        this.contentRoot = contentRoot;
        this.rvEmojiReactionList = rvEmojiReactionList;
        this.threadInfo = threadInfo;
        this.tvFileName = tvFileName;
        this.tvNickname = tvNickname;
        this.tvSentAt = tvSentAt;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OtherFileMessageComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the value passed to bind is this layout's root; attaching, if
        // requested, happens next.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_other_file_message_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtherFileMessageComponentBinding bind(View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // id is overwritten before each lookup, so when a break lands after the block it holds
        // exactly the id that was not found.
        missingId: {
            id = com.sendbird.uikit.R.id.brBottom;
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
            // Each lookup's local type acts as a check: a child with this id but another class
            // fails with ClassCastException rather than reaching the break.
            LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentPanelWithReactions;
            ConstraintLayout contentPanelWithReactions = ViewBindings.findChildViewById(rootView, id);
            if (contentPanelWithReactions == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.contentTopBarrier;
            Barrier contentTopBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentTopBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.emojiReactionListBackground;
            View emojiReactionListBackground = ViewBindings.findChildViewById(rootView, id);
            if (emojiReactionListBackground == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivProfileView;
            ImageView ivProfileView = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.newLineView;
            // NewLineView and OtherQuotedMessageView are required just like the framework views;
            // this layout has no optional children, so any absence aborts the bind.
            NewLineView newLineView = ViewBindings.findChildViewById(rootView, id);
            if (newLineView == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.quoteReplyPanel;
            OtherQuotedMessageView quoteReplyPanel = ViewBindings.findChildViewById(rootView, id);
            if (quoteReplyPanel == null) {
                break missingId;
            }

            // No lookup is made for contentRoot, so id is not changed here and this step can never
            // trigger the missing-view error; a root that is not a ConstraintLayout fails this
            // cast.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = com.sendbird.uikit.R.id.rvEmojiReactionList;
            // The reaction list is resolved after contentRoot, so a missing reaction list is
            // reported only when every earlier child was found.
            EmojiReactionListView rvEmojiReactionList = ViewBindings.findChildViewById(rootView, id);
            if (rvEmojiReactionList == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.threadInfo;
            ThreadInfoView threadInfo = ViewBindings.findChildViewById(rootView, id);
            if (threadInfo == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvSentAt;
            TextView tvSentAt = ViewBindings.findChildViewById(rootView, id);
            if (tvSentAt == null) {
                break missingId;
            }

            // The root is cast a second time here; by now it has already passed the same cast for
            // contentRoot.
            return new OtherFileMessageComponentBinding((ConstraintLayout) rootView, brBottom,
                    contentBarrier, contentPanel, contentPanelWithReactions, contentTopBarrier,
                    emojiReactionListBackground, ivIcon, ivProfileView, newLineView, quoteReplyPanel,
                    contentRoot, rvEmojiReactionList, threadInfo, tvFileName, tvNickname, tvSentAt);
        }
        // Only a break reaches this line. Example: if threadInfo is absent, lookups stop there, id
        // still holds threadInfo's id, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

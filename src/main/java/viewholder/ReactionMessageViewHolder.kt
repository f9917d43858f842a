/*
 * Binds an image file message layout for the b_2 list view holder. Reaction data and listeners go
 * to the emoji reaction list nested in imageMessageView. Each bind applies a as the message UI
 * config and draws the message only for p0_2 channels. Four inner views are exposed by name.
 */
package viewholder

import android.view.View
import app.messageform.BaseMessage
import app.messageform.ReactionEvent
import app.messageform.ReactionUpdateInfo
import com.sendbird.android.channel.p0_2
import com.sendbird.android.channel.q_2
import com.sendbird.uikit.activities.viewholder.b_2
import listener.OnItemClickListener
import listener.OnItemLongClickListener
import messagelist.MessageListUIParams
import viewbinding.OtherFileImageMessageBinding

class ReactionMessageViewHolder(
    private val binding: OtherFileImageMessageBinding,
    messageListUIParams: MessageListUIParams,
) : b_2(binding.root, messageListUIParams) {
    /**
     * Passes the reaction list and the full emoji list to the nested emojiReactionList first, then
     * its click, long-click and more-button listeners, and any of these listeners may be null.
     */
    override fun N2(
        reactionList: MutableList<ReactionUpdateInfo>,
        totalEmojiList: MutableList<ReactionEvent>,
        emojiReactionClickListener: OnItemClickListener<String>?,
        emojiReactionLongClickListener: OnItemLongClickListener<String>?,
        moreButtonClickListener: View.OnClickListener?,
    ) {
        binding.imageMessageView.binding.emojiReactionList.run {
            d(reactionList, totalEmojiList)
            c(emojiReactionClickListener, emojiReactionLongClickListener, moreButtonClickListener)
        }
    }

    /**
     * The UI config is applied for every channel, but imageMessageView receives the channel,
     * message and params only when the channel is a p0_2, and otherwise nothing more is bound.
     */
    override fun k3(
        channel: q_2,
        message: BaseMessage,
        messageListUIParams: MessageListUIParams,
    ) {
        binding.imageMessageView.setMessageUIConfig(a)
        if (channel is p0_2) {
            binding.imageMessageView.a(channel, message, messageListUIParams)
        }
    }

    /**
     * Builds a new map on each call, and all four keys name views inside the binding of
     * imageMessageView.
     */
    override fun l3(): Map<String, View> =
        mapOf(
            "Chat" to binding.imageMessageView.binding.chat,
            "Profile" to binding.imageMessageView.binding.profile,
            "QuoteReply" to binding.imageMessageView.binding.quoteReply,
            "ThreadInfo" to binding.imageMessageView.binding.threadInfo,
        )
}

package app.chat.handlers

import app.collection.BaseChannelContext
import app.collection.BaseMessageContext
import app.messageform.BaseMessage
import com.sendbird.android.channel.BaseChannel

/**
 * The type bounds and every parameter are nullable, so implementations must handle null contexts,
 * channels and lists.
 */
interface ChannelEventHandler<C : BaseChannel?, CC : BaseChannelContext?, MC : BaseMessageContext?> {
    fun onChannelChanged(context: CC?, channel: C?)
    fun onMessagesReceived(context: MC?, channel: C?, messages: List<BaseMessage?>?)
    fun onChannelDeleted(context: CC?, channelUrl: String?)
    /**
     * The only event that takes no arguments, so it carries no context or channel.
     */
    fun onChannelsCleared()

    /**
     * This method is called when messages are updated.
     *
     * @param context Contains information regarding the message list.
     * @param channel The channel where the messages have been updated.
     * @param messages List of updated messages.
     */
    fun onMessagesUpdated(context: MC?, channel: C?, messages: List<BaseMessage?>?)

    /**
     * This method is called when messages are removed.
     *
     * @param context Contains information regarding the message removal.
     * @param channel The channel from which the messages have been removed.
     * @param messages List of messages that have been removed.
     */
    fun onMessagesRemoved(context: MC?, channel: C?, messages: List<BaseMessage?>?)
}

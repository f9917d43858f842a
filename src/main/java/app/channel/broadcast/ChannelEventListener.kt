package app.channel.broadcast

import app.cache.db.MessageChange
import app.messageform.BaseMessage
import com.sendbird.android.channel.BaseChannel

/**
 * An interface for receiving events related to changes in a channel, such as received messages,
 * upsert messages, canceled messages, etc.
 */
interface ChannelEventListener {
    /**
     * Called when a message is received from a channel.
     *
     * @param message Received message
     */
    fun onMessageReceived(message: BaseMessage)

    /**
     * Called when a message is upserted in a channel.
     *
     * @param upsertResult object contains the upserted message and the operation for this message. e.g: Message insert / update / resend
     */
    fun onMessageUpserted(upsertResult: MessageChange)

    /**
     * Called when a message is canceled in a channel.
     *
     * @param canceledMessage Canceled message
     */
    fun onMessageCanceled(canceledMessage: BaseMessage)

    /**
     * Called when a channel has been changed.
     * @param channel      Changed channel
     */
    fun onChannelChanged(channel: BaseChannel)

    /**
     * Called when the last message of a channel has been changed.
     *
     * @param channel Changed channel
     * @param message Last message
     */
    fun onChannelMessageChanged(
        channel: BaseChannel,
        message: BaseMessage
    )
}

package dao

import app.channel.query2.MessageListParams
import app.messageform.BaseMessage
import app.messageform.SendingStatus
import com.sendbird.android.channel.BaseChannel
import app.messageform.MessageStatus
import poll.PollRecord
import poll.PollUpdateEvent
import poll.PollVoteEvent

/**
 * The message table of the chat cache (its data source is MessageDataSource).
 */
interface MessageDao : app.dao.Dao {
    fun loadPendingMessages(autoResendEnabled: Boolean): List<BaseMessage>
    fun loadFailedMessages(): List<BaseMessage>
    fun findMessage(channelUrl: String, messageId: Long): BaseMessage?
    fun getMessageById(channelUrl: String, messageId: Long, shouldJoinUserTable: Boolean): BaseMessage?
    fun getMessagesSince(ts: Long, channel: BaseChannel, params: MessageListParams, shouldJoinUserTable: Boolean): List<BaseMessage>
    fun upsertMessages(channelUrl: String, messages: List<BaseMessage>): Boolean
    fun updateMessage(channelUrl: String, message: BaseMessage): Int
    fun updateNotificationStatus(channelUrl: String, timestamp: Long, messageStatus: MessageStatus): Boolean
    /** Marks the messages cancelled (failed); gives the request ids of those it changed. */
    fun cancelMessage(channelUrl: String, messages: List<BaseMessage>): List<String>
    /** Deletes the channel's failed messages among these; gives their request ids. */
    fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String>
    fun deleteByIds(channelUrl: String, messageIds: List<Long>): Int
    /** Deletes each channel's messages older than its offset; gives the number deleted. */
    fun deleteBeforeOffsets(channelUrlsToOffset: List<Pair<String, Long>>): Int
    /** Deletes the channels' messages of the status (all when null): the count and the bytes freed. */
    fun deleteChannelsBySendingStatus(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long>
    fun countBySendingStatus(channelUrl: String, sendingStatus: SendingStatus?): Int
    fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent)
    fun upsertPolls(channelUrl: String, polls: List<PollRecord>)
    fun updatePollResult(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    /** Frees the table's unused space. */
    fun purge()
    fun clear()
}

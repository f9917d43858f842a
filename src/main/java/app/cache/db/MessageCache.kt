/*
 * Declares the contract for a message cache. It reads messages by id, request id, channel or
 * timestamp, upserts single, batch and auto-resend messages, applies channel, message and poll
 * events, counts messages by sending status, deletes them by id or offset and clears itself. Batch
 * upserts report what they changed as MessageChange lists.
 */
package app.cache.db

import com.sendbird.android.channel.BaseChannel

import app.channel.query2.MessageListParams
import app.messageform.BaseMessage
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import app.messageform.MessageStatus
import app.messageform.SendingStatus

import poll.PollRecord
import poll.PollUpdateEvent
import poll.PollVoteEvent

import kotlin.Pair

internal interface MessageCache {
    fun isEnabled(): Boolean
    fun isLoaded(): Boolean
    /**
     * shouldJoinUserTable, which getMessagesSince also takes, chooses whether the read joins the
     * user table.
     */
    fun getMessage(channelUrl: String, messageId: Long, shouldJoinUserTable: Boolean): BaseMessage?
    fun getMessagesByChannel(channel: BaseChannel): List<BaseMessage>
    fun getAllMessages(channel: BaseChannel): List<BaseMessage>
    fun getMessagesSince(ts: Long, channel: BaseChannel, params: MessageListParams, shouldJoinUserTable: Boolean): List<BaseMessage>
    fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int
    fun runManualMigrations()
    /**
     * The Boolean comes back in a Pair together with the list of changes.
     */
    fun upsertMessagesWithResults(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageChange>>
    fun upsertMessage(message: BaseMessage)
    fun upsertAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageChange>
    fun applyMessageEvent(channelUrl: String, event: ChannelEvent): BaseMessage?
    fun applyMessageUpdate(channelUrl: String, event: MessageEvent2): BaseMessage?
    fun getMessageByRequestId(channelUrl: String, requestId: String): BaseMessage?
    fun getPendingMessages(): List<BaseMessage>
    fun updateMessageStatus(channelUrl: String, timestamp: Long, messageStatus: MessageStatus): Boolean
    fun setAutoResendEnabled(autoResendEnabled: Boolean)
    fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent)
    fun updatePollResult(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun upsertPolls(channelUrl: String, polls: List<PollRecord>)
    fun countBySendingStatus(channelUrl: String, sendingStatus: SendingStatus?): Int
    /**
     * sendingStatus is nullable here, as in countBySendingStatus, and the two totals come back as
     * an Int and a Long in a Pair.
     */
    fun getSendingStatusCounts(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long>
    fun getFailedMessageIds(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String>
    /**
     * Each pair holds a channel URL and the offset for that channel, and the result is an Int
     * count.
     */
    fun deleteMessagesByOffset(channelUrlsToOffset: List<Pair<String, Long>>): Int
    fun clearCache2()
    /** Clears the message table of the local DB. */
    fun clear(): Boolean
}

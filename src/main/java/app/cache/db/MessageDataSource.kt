/*
 * Keeps an in-memory cache of pending and failed messages, grouped by channel url, next to a
 * message database reached through a DAO. Unsent-message reads come from the two maps, while
 * lookups, poll updates, counts and deletes go to the DAO through the runDbJob and runDbJobForced
 * helpers. Upserts write the database first and then reconcile the maps by request id, reporting
 * each status transition as a MessageChange. Both maps are read and written only while holding one
 * ReentrantLock, and the three list getters return empty lists once the session is logged out.
 */
package app.cache.db

import com.sendbird.android.channel.BaseChannel
import app.cache.db.MessageChange.MessageChangeType
import app.log.Logger2
import database.migration.FillMessageColumnMigration
import database.migration.Migration
import app.messageform.BaseMessage
import app.messageform.MessageEvent2
import app.messageform.MessageStatus
import app.messageform.SendingStatus
import app.messageform.ChannelEvent
import dao.MessageDao
import poll.PollRecord
import poll.PollUpdateEvent
import poll.PollVoteEvent
import app.channel.query2.MessageListParams
import session.SessionState
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class MessageDataSource(
    context: SessionState,
    private val db: UserDatabase
) : BaseDataSource<MessageDao>(context, db), MessageCache {

    /**
     * The constructor parameter is not a property, so it is kept here for getSessionContext and
     * shouldSkipCache.
     */
    private val context2 = context
    /**
     * Channel url to messages whose sendingStatus was PENDING when cached; every access to this
     * map and failedMessages happens while holding lock.
     */
    private val pendingMessages = mutableMapOf<String, MutableList<BaseMessage>>()
    private val failedMessages = mutableMapOf<String, MutableList<BaseMessage>>()
    /**
     * Reentrant, so updateMemoryCache can take it even when a caller already holds it.
     */
    private val lock = ReentrantLock()

    /**
     * Gets all pending(unsent) messages for all channel
     * Returns: List<BaseMessage>
     */
    override fun getPendingMessages(): List<BaseMessage> {
        Logger2.debug(">> MessageDataSource::loadAllPendingMessages()")
        // A logged-out session yields an empty list instead of cached data.
        if (shouldSkipCache()) return emptyList()
        return lock.withLock {
            // flatten builds a new list, so callers never hold the live per-channel lists.
            pendingMessages.values
                .flatten()
        }
    }

    /**
     * Gets all failed messages for channel
     * Returns: List<BaseMessage>
     */
    override fun getAllMessages(channel: BaseChannel): List<BaseMessage> {
        Logger2.debug(">> MessageDataSource::loadFailedMessages() channel: " + channel.url)
        if (shouldSkipCache()) return emptyList()
        return lock.withLock {
            // toList hands out a copy, so later cache changes are not seen by the caller.
            failedMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    /**
     * Gets all pending messages for channel
     * Returns: List<BaseMessage>
     */
    override fun getMessagesByChannel(channel: BaseChannel): List<BaseMessage> {
        Logger2.debug(">> MessageDataSource::loadPendingMessages(). channel: " + channel.url)
        if (shouldSkipCache()) return emptyList()
        return lock.withLock {
            pendingMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    /**
     * Loads pending and failed messages from the database into the memory cache
     */
    override fun setAutoResendEnabled(autoResendEnabled: Boolean) {
        Logger2.debug(">> MessageDataSource::loadAllLocalMessages() autoResendEnabled=$autoResendEnabled")

        // Rows are appended to any lists already cached for their channel; no check by request id
        // is made, so loading twice adds the same messages twice.
        runDbJob(null) { dao ->
            // load pending messages that are in database
            dao.loadPendingMessages(autoResendEnabled).forEach { pendingChannel ->
                lock.withLock {
                    pendingMessages
                        .getOrPut(pendingChannel.channelUrl) { mutableListOf() }
                        .add(pendingChannel)
                }
            }

            // load failed messages that are in database
            dao.loadFailedMessages().forEach { failedChannel ->
                lock.withLock {
                    failedMessages
                        .getOrPut(failedChannel.channelUrl) { mutableListOf() }
                        .add(failedChannel)
                }
            }
            Logger2.debug("load all local messages finished()")
            null
        }
    }

    private fun shouldSkipCache(): Boolean {
        return getSessionContext().isLoggedOut
    }

    /**
     * Clears memory cache
     */
    override fun clearCache2() {
        Logger2.debug(">> MessageDataSource::clearMemoryCache()")
        // Only the memory maps are cleared; database rows stay, unlike clear which empties the
        // database.
        lock.withLock {
            failedMessages.clear()
            pendingMessages.clear()
        }
    }

    /**
     * Drops whole channel entries from both maps, whatever the status of the messages in them.
     */
    private fun clearMemoryCacheForChannels(channelUrls: List<String>) {
        Logger2.debug(">> MessageDataSource::clearMemoryCache(), channels: ${channelUrls.size}")
        lock.withLock {
            channelUrls.forEach { channelUrl ->
                pendingMessages.remove(channelUrl)
                failedMessages.remove(channelUrl)
            }
        }
    }

    override fun updateMessageStatus(
        channelUrl: String,
        timestamp: Long,
        messageStatus: MessageStatus
    ): Boolean {
        Logger2.debug(">> MessageDataSource::updateAllNotificationMessageStatusBefore(), channelUrl=$channelUrl, timestamp = $timestamp")
        // Forwards to the DAO's notification status update, with false as runDbJob's first
        // argument.
        return runDbJob(false) { dao ->
            dao.updateNotificationStatus(channelUrl, timestamp, messageStatus)
        }
    }

    override fun applyMessageUpdate(channelUrl: String, event: MessageEvent2): BaseMessage? {
        Logger2.debug(">> MessageDataSource::updateReaction()")
        // The message is written back only when matches(event) returns true; a missing message or
        // a false result gives null.
        return runDbJob(null) { dao ->
            var message = dao.findMessage(channelUrl, event.messageId)
            message?.let {
                if (it.matches(event)) {
                    dao.updateMessage(channelUrl, it)
                    return@runDbJob it
                }
            }
            return@runDbJob null
        }
    }

    override fun applyMessageEvent(channelUrl: String, event: ChannelEvent): BaseMessage? {
        Logger2.debug(">> MessageDataSource::updateThreadInfo()")
        // Same pattern as applyMessageUpdate, gated on applyThreadInfoUpdate returning true.
        return runDbJob(null) { dao ->
            val message = dao.findMessage(channelUrl, event.targetMessageId)
            message?.let {
                if (it.applyThreadInfoUpdate(event)) {
                    dao.updateMessage(channelUrl, it)
                    return@runDbJob it
                }
            }
            return@runDbJob null
        }
    }

    override fun getMessage(
        channelUrl: String,
        messageId: Long,
        shouldJoinUserTable: Boolean
    ): BaseMessage? {
        Logger2.debug(">> MessageDataSource::BaseMessage(), channelUrl: $channelUrl, messageId = $messageId, shouldJoinUserTable = $shouldJoinUserTable")
        return runDbJob(null) { dao ->
            dao.getMessageById(channelUrl, messageId, shouldJoinUserTable)

        }
    }

    override fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        Logger2.debug(">> MessageDataSource::updatePollVoteEventToMessage(). channelUrl: $channelUrl, pollVoteEvent: $pollVoteEvent")
        // Poll writes return nothing to the caller; the DAO result is discarded.
        runDbJob(null) { dao ->
            dao.applyPollVote(channelUrl, pollVoteEvent)
        }
    }

    override fun upsertPolls(channelUrl: String, polls: List<PollRecord>) {
        Logger2.debug(">> MessageDataSource::updatePollToMessage(). channelUrl: $channelUrl, polls: $polls")
        runDbJob(null) { dao ->
            dao.upsertPolls(channelUrl, polls)
        }
    }

    override fun updatePollResult(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        Logger2.debug(">> MessageDataSource::updatePollUpdateEventToMessage(). channelUrl: $channelUrl, pollUpdateEvent: $pollUpdateEvent")
        runDbJob(null) { dao ->
            dao.updatePollResult(
                channelUrl,
                pollUpdateEvent
            )
        }
    }

    /**
     * Clears the message database
     */
    override fun clear(): Boolean {
        Logger2.debug(">> MessageDataSource::clearDb()")
        // Empties the message tables only; the pending and failed maps are left as they are.
        return runDbJobForced(true, true) { dao ->
            dao.clear()
            true
        }
    }

    /**
     * Deletes failed messages and removes them from the memory cache
     *
     * Returns: request ids of the messages removed from the memory cache
     */
    override fun getFailedMessageIds(
        channel: BaseChannel,
        failedMessages: List<BaseMessage>
    ): List<String> {
        Logger2.debug(">> MessageDataSource::removeFailedMessages() channel: " + channel.url + ", failed messages size: " + failedMessages.size)

        // The database delete runs before the memory removal, and its result is not used.
        runDbJobForced(emptyList(), false) { dao ->
            dao.deleteFailedMessages(channel, failedMessages)
        }

        val requestIds = mutableListOf<String>()
        lock.withLock {
            // This is the failedMessages parameter, which shadows the field; each entry is matched
            // by channel url and request id in the failed map only.
            failedMessages.forEach {
                val message = removeFailedMessage(it)
                // Messages that were not cached contribute no request id, so the result can be
                // shorter than the input.
                message?.requestId?.let { requestIds.add(it) }
            }
        }
        return requestIds
    }

    /**
     * Gets a pending (unsent) message by its request id
     */
    override fun getMessageByRequestId(
        channelUrl: String,
        requestId: String
    ): BaseMessage? {
        Logger2.debug(">> MessageDataSource::getPendingMessage(). channelUrl: $channelUrl, requestId: $requestId")
        // Only the pending map is searched and no logged-out check is made, so a FAILED message
        // with this request id gives null.
        lock.withLock {
            pendingMessages[channelUrl]?.forEach { message ->
                if (message.requestId == requestId) return message
            }
        }
        return null
    }

    /**
     * Upserts messages into the database and the memory cache
     */
    override fun upsertMessagesWithResults(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Pair<Boolean, List<MessageChange>> {
        Logger2.debug(">> MessageDataSource::upsertMessages(), isMessageCacheSupported: ${channel.isCacheable}")
        // The database step runs first; the memory step runs even when the database step returns
        // false.
        val dbResult = upsertDbCache2(channel, messages)
        val memoryResult = upsertAndFilterResults(messages)

        // For example, a cacheable channel with one PENDING message that now arrives as SUCCEEDED
        // gives true paired with a single PENDING_TO_SUCCEEDED change.
        return dbResult to memoryResult
    }

    /**
     * Cancels a message and removes it from the memory cache
     */
    override fun upsertMessage(message: BaseMessage) {
        Logger2.debug(">> MessageDataSource::cancelMessage(), requestId = ${message.requestId}")
        // The DAO is told to cancel before the message leaves memory; removePendingMessage also
        // falls back to the failed map.
        runDbJobForced(emptyList(), false) { dao ->
            dao.cancelMessage(message.channelUrl, listOf(message))
        }
        lock.withLock {
            removePendingMessage(message)
        }
    }

    /**
     * Stores copies of the auto resend messages as failed messages
     */
    override fun upsertAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageChange> {
        Logger2.debug(">> messages size: ${autoResendMessages.size}")
        val failedMessages = mutableListOf<BaseMessage>()


        autoResendMessages.forEach { message ->
            val newMessage = BaseMessage.clone(message)
            newMessage?.let {
                it.sendingStatus = SendingStatus.FAILED
                // Copies are stored as FAILED with isAutoResend cleared; the originals passed in
                // are not changed.
                it.isAutoResend = false
                failedMessages.add(it)
            }
        }

        val groupedByChannel = failedMessages.groupBy { it.channelUrl }

        // One DAO upsert is made per channel, since upsertMessages takes a single channel url.
        runDbJobForced(true, false) { dao ->
            groupedByChannel.forEach { (channelUrl, messages) ->
                dao.upsertMessages(channelUrl, messages)
            }
        }

        // A copy whose original is still pending under the same request id replaces it and yields
        // PENDING_TO_FAILED.
        return updateMemoryCache(failedMessages)
    }

    /**
     * Deletes messages of specified channels with the specified status
     */
    override fun getSendingStatusCounts(
        channelUrls: List<String>,
        sendingStatus: SendingStatus?
    ): Pair<Int, Long> {
        Logger2.debug(">> MessageDataSource::deleteMessagesOfChannels(): " + channelUrls.size + ", sendingStatus: " + sendingStatus)
        // All cached messages of these channels are dropped, even when sendingStatus names only
        // one status; for example, FAILED still clears their pending lists.
        clearMemoryCacheForChannels(channelUrls)

        // The DAO returns the pair; 0 to 0L is runDbJobForced's first argument.
        return runDbJobForced(0 to 0L, false) { dao ->
            dao.deleteChannelsBySendingStatus(channelUrls, sendingStatus)
        }
    }

    private fun removeMessageByRequestId(
        messages: MutableList<BaseMessage>,
        requestId: String
    ): BaseMessage? {
        // An iterator is used so the match can be removed during the scan; only the first message
        // with the request id is removed.
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            if (message.requestId == requestId) {
                iterator.remove()
                return message
            }
        }
        return null
    }

    /**
     * Caller must hold lock; SUCCEEDED and other statuses are not cached, so they leave memory
     * once reconciled.
     */
    private fun addToMemoryCache(message: BaseMessage) {
        when (message.sendingStatus) {
            SendingStatus.FAILED -> {
                failedMessages.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            }

            SendingStatus.PENDING -> {
                pendingMessages.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Caller must hold lock; pending is searched before failed, and the first match by request id
     * in the message's channel wins.
     */
    private fun removePendingMessage(message: BaseMessage): BaseMessage? {
        pendingMessages[message.channelUrl]?.let { list ->
            removeMessageByRequestId(list, message.requestId)?.let { removedMessage ->
                return removedMessage
            }
        }
        return removeFailedMessage(message)
    }

    /**
     * The lambda parameter shadows the failedMessages field but refers to the field's list for
     * this channel.
     */
    private fun removeFailedMessage(message: BaseMessage): BaseMessage? {
        failedMessages[message.channelUrl]?.let { failedMessages ->
            removeMessageByRequestId(failedMessages, message.requestId)?.let { removedMessage ->
                return removedMessage
            }
        }
        return null
    }

    private fun determineChangeType(
        oldMessage: BaseMessage?,
        newMessage: BaseMessage
    ): MessageChangeType {
        // An old entry is always PENDING or FAILED, since only those are cached; for example, old
        // FAILED and new PENDING gives FAILED_TO_PENDING.
        return when {
            oldMessage != null -> {
                when (oldMessage.sendingStatus) {
                    SendingStatus.FAILED -> when (newMessage.sendingStatus) {
                        SendingStatus.SUCCEEDED -> MessageChangeType.FAILED_TO_SUCCEEDED
                        SendingStatus.PENDING -> MessageChangeType.FAILED_TO_PENDING
                        else -> MessageChangeType.NOTHING
                    }

                    SendingStatus.PENDING -> when (newMessage.sendingStatus) {
                        SendingStatus.SUCCEEDED -> MessageChangeType.PENDING_TO_SUCCEEDED
                        SendingStatus.FAILED -> MessageChangeType.PENDING_TO_FAILED
                        else -> MessageChangeType.NOTHING
                    }

                    else -> MessageChangeType.NOTHING
                }
            }

            // Without an old entry only a new PENDING message is reported; a new FAILED one gives
            // NOTHING.
            newMessage.sendingStatus == SendingStatus.PENDING -> MessageChangeType.PENDING_CREATED
            else -> MessageChangeType.NOTHING
        }
    }

    private fun updateMemoryCacheEntry(message: BaseMessage): MessageChange {
        // Removing before adding keeps one entry per request id and moves a message between maps
        // when its status changed.
        val oldMessage = removePendingMessage(message)

        // A SUCCEEDED message is not re-added, so here it just leaves the cache.
        addToMemoryCache(message)

        val changeType = determineChangeType(oldMessage, message)

        return MessageChange(
            deletedMessage = oldMessage,
            upsertedMessage = message,
            type = changeType
        )
    }

    private fun updateMemoryCache(messages: List<BaseMessage>): List<MessageChange> {
        Logger2.debug(">> MessageDataSource::updateMemoryCache messages size: ${messages.size}")
        // All messages are reconciled under one hold of the lock, so readers see the batch either
        // fully applied or not at all.
        lock.withLock {
            val changes = mutableListOf<MessageChange>()

            messages.forEach { message ->
                val change = updateMemoryCacheEntry(message)
                changes.add(change)
            }

            return changes
        }
    }

    private fun upsertDbCache2(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Boolean {
        Logger2.debug(">> MessageDataSource::upsertDbCache(), isMessageCacheSupported: ${channel.isCacheable}")
        if (shouldSkipCache()) return false
        // When channel.isCacheable is false the database is not touched and false is returned.
        if (channel.isCacheable) {
            return runDbJob(false) { dao ->
                dao.upsertMessages(channel.url, messages)
            }
        }
        return false
    }

    private fun upsertAndFilterResults(
        messages: List<BaseMessage>,
        notifyUpsertResults: Boolean = true,
        manualUpsertResults: List<MessageChange>? = null
    ): List<MessageChange> {
        val changesByType = updateMemoryCache(messages)
        // NOTHING entries are dropped, so a message that was absent from the cache and is not
        // PENDING produces no change.
        val changes = changesByType.filter { it.type != MessageChangeType.NOTHING }
        return changes
    }

    /**
     * Gets all the messages by channel
     *
     *
     * Returns: List<BaseMessage>
     */
    override fun getMessagesSince(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean
    ): List<BaseMessage> {
        Logger2.debug(">> MessageDataSource::loadMessages(). ts: $ts, channel: ${channel.url}, params: $params, shouldJoinUserTable: $shouldJoinUserTable")
        // Served from the database only; cached pending and failed messages are not merged in.
        return runDbJob(emptyList()) { dao -> dao.getMessagesSince(ts, channel, params, shouldJoinUserTable) }
    }

    /**
     * Deletes messages before the given offsets of the channels
     */
    override fun deleteMessagesByOffset(channelUrlsToOffset: List<Pair<String, Long>>): Int {
        Logger2.debug(">> MessageDataSource::deleteMessagesBefore(), channelUrlsToOffset = $channelUrlsToOffset")
        // Returns the DAO's count, with 0 as runDbJobForced's first argument.
        return runDbJobForced(0, false) { dao ->
            dao.deleteBeforeOffsets(channelUrlsToOffset)
        }
    }

    /**
     * Returns the constructor-supplied session state; shouldSkipCache reads its isLoggedOut flag.
     */
    override fun getSessionContext() = context2

    // Loaded once its database is open: sizes and queries then read the stored messages.
    override fun isLoaded(): Boolean = getDbManager().isOpen

    /**
     * Runs a purge of the database and reports whether it completed; any Throwable is logged and
     * turned into false.
     */
    override fun isEnabled(): Boolean {
        return runDbJobForced(false, false) { dao ->
            try {
                dao.purge()
                true
            } catch (e: Throwable) {
                Logger2.error(e)
                false
            }
        }
    }

    /**
     * Deletes messages by message ids
     */
    override fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int {
        Logger2.debug(">> MessageDataSource::deleteAllByIds(). ids: " + messageIds.size)
        // Only database rows are deleted; the memory maps keep any matching pending or failed
        // entries.
        return runDbJobForced(0, false) { dao -> dao.deleteByIds(channelUrl, messageIds) }
    }

    /**
     * Counts the messages of a channel with the given sending status.
     */
    override fun countBySendingStatus(channelUrl: String, sendingStatus: SendingStatus?): Int {
        val count = runDbJob(0) { dao ->
            dao.countBySendingStatus(channelUrl, sendingStatus)
        }
        // Logged after the query so the line carries the count.
        Logger2.debug(">> MessageDataSource::getMessageCount(). channelUrl: $channelUrl, sendingStatus: $sendingStatus, count: $count")
        return count
    }

    override fun getDbManager() = db

    /**
     * The DAO used by the data source is the database manager's auxDao.
     */
    override fun getDao() = getDbManager().auxDao

    override fun getMigrations(): Set<Migration<MessageDao>> {
        // A single migration is registered for this DAO.
        return setOf(FillMessageColumnMigration())
    }
}

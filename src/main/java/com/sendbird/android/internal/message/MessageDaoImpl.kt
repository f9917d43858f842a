package com.sendbird.android.internal.message

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.cache.db.runInTransaction
import app.channel.query2.MessageListParams
import app.log.LogCategory
import app.log.Logger2
import app.messageform.BaseMessage
import app.messageform.MessageStatus
import app.messageform.SendingStatus
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.User
import dao.BaseDao
import dao.MessageDao
import poll.PollRecord
import poll.PollUpdateEvent
import poll.PollVoteEvent
import sqlutil.SqlPlaceholders

/**
 * The message table of the chat cache (sendbird_message_table): a row per message, keyed by channel,
 * server id and request id, with the message's JSON in serialized_data.
 */
internal class MessageDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : BaseDao<BaseMessage>(writer, reader), MessageDao {

    private val tableName: String = "sendbird_message_table"

    /** The database that writes go to (a migration updates rows through it). */
    val writableDatabase: SQLiteDatabase get() = writer

    /** The database that reads go to (a migration queries rows through it). */
    val readableDatabase: SQLiteDatabase get() = reader

    override fun loadPendingMessages(autoResendEnabled: Boolean): List<BaseMessage> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::loadPendingMessages() autoResendEnabled=$autoResendEnabled")
        // With auto-resend on, only the messages registered for it are pending still.
        return if (autoResendEnabled) {
            select("sending_status = ? AND auto_resend_registered = 1", arrayOf(SendingStatus.PENDING.value))
        } else {
            select("sending_status = ?", arrayOf(SendingStatus.PENDING.value))
        }
    }

    override fun loadFailedMessages(): List<BaseMessage> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::loadFailedMessages()")
        return select("sending_status = ?", arrayOf(SendingStatus.FAILED.value))
    }

    override fun findMessage(channelUrl: String, messageId: Long): BaseMessage? =
        getMessageById(channelUrl, messageId, false)

    override fun getMessageById(channelUrl: String, messageId: Long, shouldJoinUserTable: Boolean): BaseMessage? {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::getMessageById() channelUrl=$channelUrl, messageId=$messageId")
        return select(
            "channel_url = ? AND message_id = ?",
            arrayOf(channelUrl, messageId.toString()),
            shouldJoinUserTable = shouldJoinUserTable,
            limit = "1",
        ).firstOrNull()
    }

    /**
     * The channel's sent messages around ts: up to previousResultSize before it (newest first while
     * reading) and nextResultSize after it, those the params accept, in created_at order (reversed
     * when the params ask). ts itself is taken only when the params are inclusive.
     */
    override fun getMessagesSince(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean,
    ): List<BaseMessage> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::getMessagesSince() ts=$ts, channel=${channel.url}, params=$params")
        val status = SendingStatus.SUCCEEDED.value
        val before = if (params.isInclusive) "<=" else "<"
        val after = if (params.isInclusive) ">=" else ">"
        val previous = if (params.previousResultSize > 0) {
            select(
                "channel_url = ? AND sending_status = ? AND created_at $before ?",
                arrayOf(channel.url, status, ts.toString()),
                shouldJoinUserTable = shouldJoinUserTable,
                orderBy = "created_at DESC",
                accept = params::accepts,
                max = params.previousResultSize,
            )
        } else {
            emptyList()
        }
        val next = if (params.nextResultSize > 0) {
            select(
                "channel_url = ? AND sending_status = ? AND created_at $after ?",
                arrayOf(channel.url, status, ts.toString()),
                shouldJoinUserTable = shouldJoinUserTable,
                orderBy = "created_at ASC",
                accept = params::accepts,
                max = params.nextResultSize,
            )
        } else {
            emptyList()
        }
        // An inclusive query takes a message at ts in both halves; it is kept once.
        val messages = (previous.reversed() + next).distinctBy { it.messageKey() }
        return if (params.isReverse) messages.reversed() else messages
    }

    override fun upsertMessages(channelUrl: String, messages: List<BaseMessage>): Boolean {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::upsertMessages() channelUrl=$channelUrl, count=${messages.size}")
        if (messages.isEmpty()) return false
        return writer.runInTransaction {
            messages.forEach { message ->
                // A message the server took replaces the row it had while it was pending.
                if (message.messageId > 0L && message.requestId.isNotEmpty()) {
                    delete(
                        tableName,
                        "channel_url = ? AND request_id = ? AND message_id = 0",
                        arrayOf(channelUrl, message.requestId),
                    )
                }
                val values = toValues(channelUrl, message)
                // An existing row makes the insert fail; it is then updated in place.
                try {
                    insert(tableName, values)
                } catch (e: SQLException) {
                    updateMessage(channelUrl, message)
                }
            }
            true
        }
    }

    override fun updateMessage(channelUrl: String, message: BaseMessage): Int {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::updateMessage() channelUrl=$channelUrl, key=${message.messageKey()}")
        val (where, args) = keyOf(channelUrl, message)
        return update(tableName, toValues(channelUrl, message), where, args).toInt()
    }

    /** Sets the status of the channel's notification messages sent at or before the timestamp. */
    override fun updateNotificationStatus(channelUrl: String, timestamp: Long, messageStatus: MessageStatus): Boolean {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::updateNotificationStatus() channelUrl=$channelUrl, ts=$timestamp")
        val values = ContentValues().apply { put("notification_message_status", messageStatus.value) }
        update(tableName, values, "channel_url = ? AND created_at <= ?", arrayOf(channelUrl, timestamp.toString()))
        return true
    }

    override fun cancelMessage(channelUrl: String, messages: List<BaseMessage>): List<String> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::cancelMessage() channelUrl=$channelUrl, count=${messages.size}")
        if (messages.isEmpty()) return emptyList()
        val values = ContentValues().apply {
            put("sending_status", SendingStatus.FAILED.value)
            put("auto_resend_registered", false)
        }
        return writer.runInTransaction {
            messages.filter { message ->
                update(tableName, values, "channel_url = ? AND request_id = ?", arrayOf(channelUrl, message.requestId)) > 0
            }.map { it.requestId }
        }
    }

    override fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::deleteFailedMessages() channel=${channel.url}, count=${messages.size}")
        if (messages.isEmpty()) return emptyList()
        return writer.runInTransaction {
            messages.filter { message ->
                delete(
                    tableName,
                    "channel_url = ? AND request_id = ? AND sending_status = ?",
                    arrayOf(channel.url, message.requestId, SendingStatus.FAILED.value),
                ) > 0
            }.map { it.requestId }
        }
    }

    override fun deleteByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::deleteByIds() channelUrl=$channelUrl, count=${messageIds.size}")
        if (messageIds.isEmpty()) return 0
        return delete(
            tableName,
            "channel_url = ? AND message_id IN ${SqlPlaceholders.placeholders(messageIds.size)}",
            arrayOf(channelUrl) + messageIds.map { it.toString() },
        )
    }

    override fun deleteBeforeOffsets(channelUrlsToOffset: List<Pair<String, Long>>): Int {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::deleteBeforeOffsets() count=${channelUrlsToOffset.size}")
        if (channelUrlsToOffset.isEmpty()) return 0
        return writer.runInTransaction {
            channelUrlsToOffset.sumOf { (channelUrl, offset) ->
                delete(tableName, "channel_url = ? AND created_at < ?", arrayOf(channelUrl, offset.toString()))
            }
        }
    }

    /** The bytes freed are the sizes of the deleted rows' message texts and serialized data. */
    override fun deleteChannelsBySendingStatus(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::deleteChannelsBySendingStatus() count=${channelUrls.size}, status=$sendingStatus")
        if (channelUrls.isEmpty()) return 0 to 0L
        val where = "channel_url IN ${SqlPlaceholders.placeholders(channelUrls.size)}" +
            if (sendingStatus != null) " AND sending_status = ?" else ""
        val args = (channelUrls + listOfNotNull(sendingStatus?.value)).toTypedArray()
        return writer.runInTransaction {
            val bytes = writer.rawQuery(
                "SELECT SUM(IFNULL(LENGTH(message), 0) + IFNULL(LENGTH(serialized_data), 0)) FROM $tableName WHERE $where",
                args,
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
            delete(tableName, where, args) to bytes
        }
    }

    override fun countBySendingStatus(channelUrl: String, sendingStatus: SendingStatus?): Int {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::countBySendingStatus() channelUrl=$channelUrl, status=$sendingStatus")
        val where = "channel_url = ?" + if (sendingStatus != null) " AND sending_status = ?" else ""
        val args = listOfNotNull(channelUrl, sendingStatus?.value).toTypedArray()
        return reader.rawQuery("SELECT COUNT(*) FROM $tableName WHERE $where", args)
            .use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    override fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::applyPollVote() channelUrl=$channelUrl, pollId=${pollVoteEvent.pollId}")
        withPollMessages(channelUrl, pollVoteEvent.pollId) { message ->
            message.pollRecord?.applyVote(pollVoteEvent) == true
        }
    }

    override fun upsertPolls(channelUrl: String, polls: List<PollRecord>) {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::upsertPolls() channelUrl=$channelUrl, count=${polls.size}")
        polls.forEach { poll ->
            withPollMessages(channelUrl, poll.pollId) { message ->
                message.setPoll(poll)
                true
            }
        }
    }

    override fun updatePollResult(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::updatePollResult() channelUrl=$channelUrl, pollId=${pollUpdateEvent.pollId}")
        withPollMessages(channelUrl, pollUpdateEvent.pollId) { message ->
            message.pollRecord?.applyUpdate(pollUpdateEvent) == true
        }
    }

    override fun purge() {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::purge()")
        writer.execSQL("VACUUM")
    }

    /** A null where clause matches every row, so this empties the whole message table. */
    override fun clear() {
        Logger2.i(LogCategory.DB, ">> MessageDaoImpl::clear()")
        delete(tableName, null, null)
    }

    /**
     * The message of the cursor's row: its serialized data with the message and custom type columns,
     * and the row's sending state; null when the row holds no message. A row joined with the user
     * table gives the sender the cached user's values.
     */
    fun toMessage(cursor: Cursor): BaseMessage? {
        with(cursor) {
            val serializedData = getColumnIndex("serialized_data").takeIf { it >= 0 && !isNull(it) }?.let(::getBlob)
            val messageText = getColumnIndex("message").takeIf { it >= 0 && !isNull(it) }?.let(::getString)
            val customType = getColumnIndex("custom_type").takeIf { it >= 0 && !isNull(it) }?.let(::getString)
            val message = BaseMessage.fromCachedRow(serializedData, messageText, customType) ?: return null

            getColumnIndex("sending_status").takeIf { it >= 0 && !isNull(it) }?.let(::getString)?.let { value ->
                SendingStatus.entries.firstOrNull { it.value == value }?.let { message.sendingStatus = it }
            }
            getColumnIndex("notification_message_status").takeIf { it >= 0 && !isNull(it) }?.let(::getString)?.let { value ->
                MessageStatus.entries.firstOrNull { it.value == value }?.let { message.notificationMessageStatus = it }
            }
            getColumnIndex("auto_resend_registered").takeIf { it >= 0 }?.let { message.isAutoResend = getInt(it) == 1 }
            getColumnIndex("user_serialized_data").takeIf { it >= 0 && !isNull(it) }?.let { index ->
                User.deserialize(getBlob(index))?.let { user -> message.sender?.updateFrom(user) }
            }
            return message
        }
    }

    private fun toValues(channelUrl: String, message: BaseMessage): ContentValues = ContentValues().apply {
        put("channel_url", channelUrl)
        put("channel_type", message.channelType.value)
        put("message_id", message.messageId)
        put("message", message.message)
        put("request_id", message.requestId)
        put("created_at", message.createdAt)
        put("updated_at", message.updatedAt)
        put("sending_status", message.sendingStatus.value)
        put("notification_message_status", message.notificationMessageStatus.value)
        put("custom_type", message.customType)
        // A missing sender, poll or previous message is stored as "" or 0, not NULL.
        put("sender_user_id", message.sender?.userId ?: "")
        // Each message kind's JSON names its kind under "type".
        put("message_type", message.toJson().get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
        put("parent_message_id", message.parentMessageId)
        put("is_reply_to_channel", message.isReplyToChannel)
        put("poll_id", message.pollRecord?.pollId ?: 0L)
        put("serialized_data", message.serializeExcluding(setOf("message", "custom_type")))
        put("auto_resend_registered", message.isAutoResend)
        put("previous_message_id", message.previousMessageId ?: 0L)
    }

    /** The row of the message: by its server id once it has one, else by its request id. */
    private fun keyOf(channelUrl: String, message: BaseMessage): Pair<String, Array<String>> =
        if (message.messageId > 0L) {
            "channel_url = ? AND message_id = ?" to arrayOf(channelUrl, message.messageId.toString())
        } else {
            "channel_url = ? AND request_id = ?" to arrayOf(channelUrl, message.requestId)
        }

    /** Rewrites each message of the channel that carries the poll and that the change took. */
    private fun withPollMessages(channelUrl: String, pollId: Long, change: (BaseMessage) -> Boolean) {
        writer.runInTransaction {
            select("channel_url = ? AND poll_id = ?", arrayOf(channelUrl, pollId.toString()))
                .filter(change)
                .forEach { updateMessage(channelUrl, it) }
        }
    }

    /**
     * The messages of the rows that match, in the order given, up to max of those that accept takes.
     * Joined with the user table, each row also gives its sender's cached user.
     */
    private fun select(
        selection: String,
        selectionArgs: Array<String>,
        shouldJoinUserTable: Boolean = false,
        orderBy: String = "created_at ASC",
        limit: String? = null,
        accept: (BaseMessage) -> Boolean = { true },
        max: Int = Int.MAX_VALUE,
    ): List<BaseMessage> {
        val sql = if (shouldJoinUserTable) {
            "SELECT m.*, u.serialized_data AS user_serialized_data FROM $tableName AS m " +
                "LEFT JOIN sendbird_user_table AS u ON m.sender_user_id = u.user_id WHERE $selection ORDER BY $orderBy"
        } else {
            "SELECT * FROM $tableName WHERE $selection ORDER BY $orderBy"
        } + (limit?.let { " LIMIT $it" } ?: "")
        val result = mutableListOf<BaseMessage>()
        reader.rawQuery(sql, selectionArgs).use { cursor ->
            while (result.size < max && cursor.moveToNext()) {
                toMessage(cursor)?.takeIf(accept)?.let(result::add)
            }
        }
        return result
    }
}

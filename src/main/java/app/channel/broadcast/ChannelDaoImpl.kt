/*
 * Stores channels in one SQLite table, using the writer database for changes and the reader for
 * queries, both passed to BaseDao. A channel is written as serialized bytes plus columns filled by
 * toContentValues, and read back through cursorToChannel, which restores its sync-range state and
 * row id. The bulk operations (upsertAll, deleteAll, fetchAll, loadChannelUrls, resetLastMessage,
 * loadChannels) each run inside runInTransaction on the matching database, and the write-side ones
 * reuse the single-row methods. loadChannels keeps only group channels, pages after a SortKey and
 * hands the remaining filters to ChannelListQueryBuilder.
 */
package app.channel.broadcast

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.util.Log
import app.cache.db.CacheQueryUtils
import app.cache.db.ChannelRangeFilter
import app.cache.db.ChannelRefresher
import app.cache.db.ChannelValuesMapper
import app.cache.db.QuerySpec
import app.cache.db.SortKey
import app.cache.db.runInTransaction
import app.channel.query.ChannelOrder
import app.channel.query.GroupChannelListQuery
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageType
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import dao.BaseDao
import dao.ChannelDao
import sqlutil.SqlPlaceholders
import kotlin.reflect.KClass
import app.log.LogCategory
import app.log.Logger2
import app.messageform.AdminMessage
import app.messageform.BaseMessage
import app.messageform.FileMessage2
import app.messageform.MultipleFilesMessage
import app.messageform.UserMessage
import app.sendbird.cache.CacheColumns

internal class ChannelDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : BaseDao<BaseChannel>(writer, reader), ChannelDao {

    /**
     * Every query, update and delete in this class targets this table, and each row is keyed by
     * its channel_url column.
     */
    private val tableName: String = "sendbird_channel_table"

    /**
     * Returns the row id after an insert. If the insert throws SQLException, it returns the id the
     * channel already holds, or 0 if it has none.
     */
    override fun upsert(channel: BaseChannel): Long {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::upsert() ${channel.url}")

        // Feed channels are never stored, so callers get 0 and nothing is written.
        if (channel is FeedChannel) return 0

        val values = toContentValues(channel)
        return try {
            // The new row id is pushed back into the channel, so the update fallback can later
            // return it.
            super.insert(tableName, values).also { 
                channel.updateRowId(it)
            }
        } catch (e: SQLException) {
            // The row is matched by URL instead of by row id. The channel's row id is not
            // refreshed here, so it stays whatever it was before.
            update(tableName, values, "channel_url = ?", arrayOf(channel.url))
            channel.rowId ?: 0
        }
    }

    /**
     * Returns null both when no row matches and when the query yields no cursor.
     */
    override fun get(channelUrl: String): BaseChannel? {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::get(), channelUrl=$channelUrl")

        return query(
            tableName = tableName,
            columns = CacheColumns.channelSyncColumns,
            selection = "channel_url = ?",
            selectionArgs = arrayOf(channelUrl),
            limit = null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursorToChannel(cursor)
            } else {
                null
            }
        }
    }

    /**
     * A null column list selects every column, and only the row count is used. A missing cursor
     * counts as "not present".
     */
    override fun hasChannel(channelUrl: String): Boolean {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::hasChannel(), channelUrl=$channelUrl")
        return query(
            tableName = tableName,
            columns = null,
            selection = "channel_url = ?",
            selectionArgs = arrayOf(channelUrl),
            limit = null
        )?.use { cursor ->
            cursor.count > 0
        } ?: false
    }

    /**
     * Rows that cursorToChannel cannot rebuild are skipped, so the list can be shorter than the
     * table.
     */
    override fun fetchAll(): List<BaseChannel> {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::fetchAll()")

        val result = mutableListOf<BaseChannel>()
        return reader.runInTransaction {
            val cursor = query(
                tableName = tableName,
                columns = CacheColumns.channelSyncColumns,
                selection = null,
                selectionArgs = null,
                limit = null
            )
            // Both a null cursor and an empty one end with an empty list; the null-safe close
            // releases the empty cursor.
            if ((cursor?.count ?: 0) == 0) {
                cursor?.close()
                return@runInTransaction emptyList()
            }
            cursor?.use { 
                // A fresh cursor sits before the first row, where isAfterLast is false, so
                // moveToFirst moves it to row 0 before the loop.
                if (!it.isAfterLast) {
                    it.moveToFirst()
                }
                while (!it.isAfterLast) {
                    cursorToChannel(it)?.let { channel -> result.add(channel) }
                    it.moveToNext()
                }
            }
            result
        }
    }

    override fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        // An empty input returns false without opening a transaction, while any non-empty input
        // returns true once every upsert has run.
        if (channels.isEmpty()) return false
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")

        return writer.runInTransaction {
            // The collection is copied before iterating, so the loop walks a fixed snapshot. Each
            // channel goes through upsert, which includes the feed-channel skip and the update
            // fallback.
            channels.toList().forEach { channel ->
                upsert(channel)
            }
            true
        }
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        // An empty list returns 0 without opening a transaction.
        if (channelUrls.isEmpty()) return 0

        return writer.runInTransaction {
            // Adds up the rows removed per URL. For ["a", "b"] where only "a" is stored, the
            // result is 1 + 0 = 1.
            channelUrls.map { delete(it) }.sum()
        }
    }

    /**
     * Returns how many rows matched the URL; the named arguments route the call to BaseDao's
     * delete.
     */
    fun delete(channelUrl: String): Int {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::delete(), channelUrl=$channelUrl}")
        return delete(
            tableName = tableName,
            whereClause = "channel_url = ?",
            whereArgs = arrayOf(channelUrl)
        )
    }

    /**
     * A null where clause removes every row in the table.
     */
    override fun clear() {
        delete(
            tableName = tableName,
            whereClause = null,
            whereArgs = null
        )
    }

    /**
     * Returns (channel_url, custom_type) pairs. The entry "global" lifts the custom-type filter,
     * so ["a", "global"] returns every row, ["a", "b"] only rows of types a and b, and [] returns
     * nothing.
     */
    override fun loadChannelUrls(customTypes: List<String>): List<Pair<String, String>> {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::loadChannelUrls(), customTypes=$customTypes")
        if (customTypes.isEmpty()) return emptyList()

        return reader.runInTransaction {
            val result = mutableListOf<Pair<String, String>>()
            val allCustomTypes = customTypes.contains("global")
            // The list is copied before "global" is removed, so the caller's list is left
            // untouched.
            val customTypesWithoutDefault = customTypes.toMutableList().apply { remove("global") }

            val qb = SQLiteQueryBuilder()
            qb.tables = tableName
            QuerySpec(qb).run {
                // If "global" was the only entry, the remaining list is empty and no filter is
                // added, so all rows are read.
                if (!allCustomTypes && customTypesWithoutDefault.isNotEmpty()) {
                    appendNotNullIn("custom_type", customTypesWithoutDefault)
                }

                builder.query(
                    reader,
                    arrayOf("channel_url", "custom_type"),
                    null,
                    selectionArgs.toTypedArray(),
                    null,
                    null,
                    null
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        // Columns are read by position and follow the order of the projection just
                        // above: URL first, then custom type.
                        result.add(cursor.getString(0) to cursor.getString(1))
                    }
                }
            }
            result
        }
    }

    /**
     * Keys are custom types, or "global" for all types, and each value is a last_message_ts
     * cutoff. Everything is done in one UPDATE statement.
     */
    override fun resetLastMessage(messagePurgeOffset: Map<String, Long>) {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::resetLastMessage(), messagePurgeOffset=$messagePurgeOffset")
        if (messagePurgeOffset.isEmpty()) return

        writer.runInTransaction {
            messagePurgeOffset.buildResetLastMessageQuery().let { (sqlQuery, args) ->
                writer.execSQL(sqlQuery, args)
            }
        }
    }

    /**
     * Builds the statement and its arguments together. The arguments are added in the same order
     * as their ? marks appear: the first CASE, then the second CASE, then the IN list. For {"a":
     * 100, "global": 200} the arguments are a, 100, 200, a, 100, 200 and there is no IN clause.
     */
    private fun Map<String, Long>.buildResetLastMessageQuery(): Pair<String, Array<String>> {
        val needApplyGlobal = this.containsKey("global")
        val customTypes = this.keys.toMutableList().apply { remove("global") }

        val params = mutableListOf<String>()
        val sb = StringBuilder()

        sb.append("UPDATE ")
        sb.append(tableName)
        sb.append(" SET ")

        // has_last_message column
        sb.append("has_last_message = CASE ")
        // Type-specific WHEN branches come before the global one, and SQL picks the first WHEN
        // that matches. For a row of type a, the cutoff for a therefore applies before the global
        // cutoff.
        customTypes.forEach { customType ->
            this[customType]?.let {
                sb.append("WHEN custom_type = ? AND last_message_ts <= ? THEN 0 ")
                params.add(customType)
                params.add(it.toString())
            }
        }
        this["global"]?.let {
            sb.append("WHEN last_message_ts <= ? THEN 0 ")
            params.add(it.toString())
        }
        sb.append("ELSE has_last_message END, ")

        // last_message_ts column
        sb.append("last_message_ts = CASE ")
        // Both CASE expressions test last_message_ts. In an SQLite UPDATE, right-hand sides see
        // the row's old values, so both expressions agree on which rows are reset.
        customTypes.forEach { customType ->
            this[customType]?.let {
                // A reset row gets last_message_ts set to created_at divided by 1000, and the
                // first CASE sets its has_last_message to 0.
                sb.append("WHEN custom_type = ? AND last_message_ts <= ? THEN created_at / 1000 ")
                params.add(customType)
                params.add(it.toString())
            }
        }
        this["global"]?.let {
            sb.append("WHEN last_message_ts <= ? THEN created_at / 1000 ")
            params.add(it.toString())
        }
        sb.append("ELSE last_message_ts END ")

        // where clause
        sb.append("WHERE has_last_message = 1 ")
        // Without "global", the update is limited to the listed types. For {"a": 100, "b": 50} the
        // trailing arguments are a and b, after a, 100, b, 50, a, 100, b, 50.
        if (!needApplyGlobal && customTypes.isNotEmpty()) {
            sb.append("AND custom_type IN ")
            sb.append(SqlPlaceholders.placeholders(customTypes.size))
            params.addAll(customTypes)
        }
        sb.append(";")

        return sb.toString() to params.toTypedArray()
    }

    /**
     * Returns up to query.limit group channels that come after base in the order given by
     * query.order. A null base gives the first page.
     */
    @Throws(SendbirdException::class)
    override fun loadChannels(query: GroupChannelListQuery, base: SortKey?): List<GroupChannel> {
        Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::loadChannels(${query.order}), count: ${query.limit}, base: $base")

        val result = mutableListOf<GroupChannel>()
        return reader.runInTransaction {
            SQLiteQueryBuilder().run {
                tables = tableName

                QuerySpec(this).run {
                    // This condition and its argument are added first, so every later appendWhere
                    // and its argument must keep the same relative order.
                    builder.appendWhere("channel_type = ?")
                    selectionArgs.add(ChannelType.GROUP.value)

                    // Apply Pagination
                    val order = query.order
                    // The sort column and the comparison operator both come from the order, so the
                    // paging condition always compares the same column the results are sorted by.
                    val column = CacheQueryUtils.getOrderColumn(order)
                    val pagingOp = order.channelSortOrder.paginationOperator

                    // Orders not listed here get no paging condition, so only the shared filters
                    // and the limit apply to them.
                    when (order) {
                        ChannelOrder.CHRONOLOGICAL, ChannelOrder.LATEST_LAST_MESSAGE, ChannelOrder.METADATA_VALUE_ALPHABETICAL -> {
                            when (base) {
                                is SortKey.TimestampKey -> {
                                    builder.appendWhere(" AND ")
                                    builder.appendWhere("(")
                                    builder.appendWhere("$column $pagingOp ?")
                                    selectionArgs.add(base.ts.toString())
                                    base.rowId?.let {
                                        builder.appendWhere(" OR ")
                                        builder.appendWhere("(")
                                        builder.appendWhere("$column = ?")
                                        selectionArgs.add(base.ts.toString())
                                        builder.appendWhere(" AND ")
                                        builder.appendWhere("rowid > ?")
                                        selectionArgs.add(it.toString())
                                        builder.appendWhere(")")
                                    }
                                    builder.appendWhere(")")
                                }
                                is SortKey.ChannelNameKey -> {
                                    // A name key cannot page a timestamp-sorted list, so the whole
                                    // call returns an empty list.
                                    Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::wrong base value for $order = $base")
                                    return@runInTransaction emptyList()
                                }
                                null -> { }
                            }
                        }
                        ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> {
                            when (base) {
                                is SortKey.ChannelNameKey -> {
                                    builder.appendWhere(" AND ")
                                    builder.appendWhere("(")
                                    // Same pattern as the timestamp case, but the arguments are
                                    // the channel name instead of a timestamp.
                                    builder.appendWhere("$column $pagingOp ?")
                                    selectionArgs.add(base.name)
                                    base.rowId?.let {
                                        builder.appendWhere(" OR ")
                                        builder.appendWhere("(")
                                        builder.appendWhere("$column = ?")
                                        selectionArgs.add(base.name)
                                        builder.appendWhere(" AND ")
                                        builder.appendWhere("rowid > ?")
                                        selectionArgs.add(it.toString())
                                        builder.appendWhere(")")
                                    }
                                    builder.appendWhere(")")
                                }
                                is SortKey.TimestampKey -> {
                                    // A timestamp key does not fit name ordering, so the result is
                                    // an empty list.
                                    Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::wrong base value for $order = $base")
                                    return@runInTransaction emptyList()
                                }
                                null -> { }
                            }
                        }
                        else -> { }
                    }

                    // apply group channel filter
                    ChannelListQueryBuilder.buildQuery(query, this)

                    // Filters from ChannelListQueryBuilder are appended after the paging condition
                    // and share the same selectionArgs. The ORDER BY and LIMIT come from the
                    // query.
                    builder.query(
                        reader,
                        CacheColumns.channelSyncColumns,
                        null,
                        selectionArgs.toTypedArray(),
                        null,
                        null,
                        CacheQueryUtils.getOrderByClause(query.order),
                        query.limit.toString()
                    )
                }
            }?.use { c ->
                Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::cursor count: ${c.count}")

                // Moves a fresh cursor onto its first row. Rows that fail to rebuild, or that do
                // not rebuild as a GroupChannel, are left out of the result.
                if (!c.isAfterLast) {
                    c.moveToFirst()
                }
                while( !c.isAfterLast ) {
                    cursorToChannel(c)?.let {
                        if(it is GroupChannel) {
                            result.add(it)
                        }
                    }
                    c.moveToNext()
                }
            }

            Logger2.i(LogCategory.DB, ">> BaseChannelDaoImpl::loadChannels. list count: ${result.size}")

            result
        }
    }

    /**
     * The subject of the when is BaseChannel::class, which matches the first branch. That branch
     * rebuilds the channel from serialized_data and returns null when deserialization fails.
     */
    fun cursorToChannel(cursor: Cursor): BaseChannel? {
        with(cursor) {
            val serializedData = getBlob(getColumnIndexOrThrow("serialized_data"))

            return when (BaseChannel::class as KClass<*>) {
                BaseChannel::class,
                GroupChannel::class,
                OpenChannel::class -> {
                    (BaseChannel.fromSerializedData(serializedData) ?: return null).apply {
                        // Sync-range columns are read from the same row. Only when both bounds are
                        // positive is the stored range used, with synced_range_prev_done equal to
                        // 1 meaning true; otherwise ChannelRefresher is applied instead.
                        val oldest = getLong(getColumnIndexOrThrow("synced_range_oldest"))
                        val latest = getLong(getColumnIndexOrThrow("synced_range_latest"))
                        if (oldest > 0 && latest > 0) {
                            val hasPrevious = (getInt(getColumnIndexOrThrow("synced_range_prev_done")) == 1)
                            withGroupChannel(this, ChannelRangeFilter(oldest, latest, hasPrevious))
                        } else {
                            withGroupChannel(this, ChannelRefresher)
                        }

                        // If reading rowid throws IllegalStateException, the error is logged and
                        // the channel keeps its previous row id.
                        val rowId = try {
                            getLong(getColumnIndexOrThrow("rowid"))
                        } catch (e: IllegalStateException) {
                            Logger2.error("Failed to get rowId from cursor: ${Log.getStackTraceString(e)}")
                            null
                        }
                        rowId?.let {
                            updateRowId(it)
                        }
                    }
                }
                UserMessage::class,
                MultipleFilesMessage::class,
                AdminMessage::class,
                BaseMessage::class -> {

                    var messageString: String? = null
                    var customTypeString: String? = null

                    getColumnIndex("message").let { index ->
                        if (index >= 0) {
                            Logger2.error("message column value: ${getString(index)}, isNull: ${isNull(index)}")
                            messageString = if (!isNull(index)) getString(index) else null
                        }
                    }

                    getColumnIndex("custom_type").let { index ->
                        if (index >= 0) {
                            customTypeString = if (isNull(index)) null else getString(index)
                        }
                    }

                    BaseMessage.fromCachedRow(
                        serializedData, messageString, customTypeString
                    )
                    null
                }

                User::class,
                Sender::class,
                Member::class,
                RestrictedUser::class -> {
                    User.deserialize(serializedData)
                    null
                }
                else -> null
            }
        }
    }

    /**
     * The subject of the when is BaseChannel::class, which matches the first branch.
     * ChannelValuesMapper receives the ContentValues being built and fills the channel columns,
     * and then the serialized bytes and channel type are added.
     */
    fun toContentValues(content: BaseChannel): ContentValues {
        return ContentValues().apply {
            when (BaseChannel::class as KClass<*>) {
                BaseChannel::class,
                GroupChannel::class,
                OpenChannel::class -> {
                    withGroupChannel(content, ChannelValuesMapper(this))
                    // These bytes are what cursorToChannel later rebuilds the channel from, so any
                    // field kept only here survives a round trip only through serialization.
                    put("serialized_data", content.serialize())
                    put("channel_type", content.channelType.value)
                }

                UserMessage::class,
                MultipleFilesMessage::class,
                FileMessage2::class,
                AdminMessage::class,
                BaseMessage::class -> {
                    val message = content as BaseMessage
                    put("channel_url", message.channelUrl)
                    put("channel_type", message.channelType.value)
                    put("message_id", message.messageId)
                    put("message", message.message)
                    put("request_id", message.requestId)
                    put("created_at", message.createdAt)
                    put("updated_at", message.updatedAt)
                    put("sending_status", message.sendingStatus.value)
                    put("notification_message_status", message.notificationMessageStatus.value)
                    put("custom_type", message.customType)
                    put("sender_user_id", message.sender?.userId ?: "")
                    put("message_type", when (message) {
                        is UserMessage -> MessageType.USER.value
                        is FileMessage2 -> MessageType.FILE.value
                        is AdminMessage -> MessageType.ADMIN.value
                        else -> ""
                    })
                    put("parent_message_id", message.parentMessageId)
                    put("is_reply_to_channel", message.isReplyToChannel)
                    put("poll_id", message.pollRecord?.pollId ?: 0L)
                    put(
                        "serialized_data",
                        message.serializeExcluding(setOf("message", "custom_type"))
                    )
                    put("auto_resend_registered", message.isAutoResend)
                    put("previous_message_id", message.previousMessageId ?: 0L)
                }

                User::class,
                Sender::class,
                Member::class,
                RestrictedUser::class -> {
                    val user = content as User
                    put("user_id", user.userId)
                    put("user_nickname", user.nickname)
                    put("user_plain_profile_url", user.plainProfileUrl)
                    put("user_require_auth", user.requireAuth)
                    put("user_updated_at", 0L)
                    put("user_hash", user.hash)
                    put("serialized_data", user.toBinary())
                }
            }
        }
    }
}

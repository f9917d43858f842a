/*
 * Builds the ORDER BY text and the column name for each channel order, copies a serialized sender
 * from a cursor row onto a message, and exposes a fixed cache lifetime. getOrderByClause depends
 * on getOrderColumn, and applyUserFromCursor delegates to readUserSerialized.
 */
package app.cache.db

import android.database.Cursor
import app.channel.query.ChannelOrder
import chat.manager.SortOrder
import com.sendbird.android.user.User
import app.messageform.BaseMessage
import java.util.concurrent.TimeUnit

internal object CacheQueryUtils {
    /**
     * Cache time-to-live
     */
    private val CACHE_TTL_MILLIS = TimeUnit.DAYS.toMillis(3)
    /**
     * Three days, which is 259,200,000 milliseconds.
     */
    fun getCacheTtlMillis(): Long = CACHE_TTL_MILLIS

    /**
     * Apply user data from cursor to message
     */
    fun applyUserFromCursor(
        cursor: Cursor,
        message: BaseMessage
    ) {
        readUserSerialized(cursor, message)
    }


    /**
     * Get order by clause
     */
    fun getOrderByClause(order: ChannelOrder): String {
        val orderColumn = getOrderColumn(order)
        // The rowid key comes second so rows with equal values keep a stable ascending order. For
        // example, CHRONOLOGICAL yields "created_at <its sort value>, rowid <ASC value>".
        return "$orderColumn ${order.channelSortOrder.value}, rowid ${SortOrder.ASC.value}"
    }


    fun getOrderColumn(order: ChannelOrder): String {
        return when (order) {
            ChannelOrder.LATEST_LAST_MESSAGE -> "last_message_ts"
            ChannelOrder.CHRONOLOGICAL -> "created_at"
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "channel_name"
            // Sorts by the same column as LATEST_LAST_MESSAGE.
            ChannelOrder.METADATA_VALUE_ALPHABETICAL -> "last_message_ts"
        }
    }

    private fun readUserSerialized(cursor: Cursor, result: BaseMessage) {
        val colUserSerialized = cursor.getColumnIndex("user_serialized_data")
        // getColumnIndex returns -1 when the projection lacks the column, and then the message is
        // left unchanged.
        if (colUserSerialized != -1) {
            val userSerialized = cursor.getBlob(colUserSerialized)
            val user = User.deserialize(userSerialized)
            // If the blob fails to deserialize to a user, or the message has no sender, nothing is applied.
            if (user != null) {
                result.sender?.updateFrom(user)
            }
        }
    }
}

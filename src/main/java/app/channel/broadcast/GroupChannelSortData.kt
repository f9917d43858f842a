/*
 * Holds the group channel fields used for sorting as a value object. Two instances are equal when
 * all five fields match, and hashCode folds the same five fields so that it agrees with equals.
 * Instances are built from a GroupChannel through the companion factory.
 */
package app.channel.broadcast

import app.messageform.BaseMessage
import com.sendbird.android.channel.GroupChannel

class GroupChannelSortData(
    val dbRowId: Long?,
    val createdAt: Long,
    val lastMessage: BaseMessage?,
    val name: String,
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChannelSortData) return false
        return dbRowId == other.dbRowId &&
            createdAt == other.createdAt &&
            lastMessage == other.lastMessage &&
            name == other.name &&
            url == other.url
    }

    /**
     * Uses the usual multiply-by-31 fold in field order; a null row id or a null last message
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = dbRowId?.hashCode() ?: 0
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    // The row id is left out; the last message is shown in its short form.
    override fun toString(): String =
        "GroupChannelSortData(createdAt=$createdAt, lastMessage=${lastMessage?.toSummaryString()}, name='$name', url='$url')"

    companion object {
        fun fromGroupChannel(groupChannel: GroupChannel): GroupChannelSortData = GroupChannelSortData(
            groupChannel.rowId,
            groupChannel.createdAt,
            groupChannel.lastMessage,
            groupChannel.name,
            groupChannel.url
        )
    }
}

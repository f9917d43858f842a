/*
 * Caches users in one SQLite table, with separate writer and reader databases passed to BaseDao.
 * upsertAll tries a plain insert for each user inside one writer transaction. When that insert
 * throws SQLException, it falls back to updateUser, whose where clause only overwrites a row that
 * is older and has a different hash. Both paths get their column values from buildValues, which
 * stores the caller's timestamp next to the user's fields. clear calls delete with no filter.
 */
package app.usercache

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.cache.db.ChannelValuesMapper
import app.cache.db.UserCacheParams
import app.cache.db.runInTransaction
import app.log.LogCategory
import app.log.Logger2
import app.messageform.AdminMessage
import app.messageform.BaseMessage
import app.messageform.FileMessage
import app.messageform.FileMessage2
import app.messageform.MultipleFilesMessage
import app.messageform.UserMessage
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageType
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import dao.BaseDao
import dao.UserDao
import kotlin.reflect.KClass

class UserDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : BaseDao<User>(writer, reader), UserDao {

    /**
     * Returns the same name on every read, and insert, update and delete all target it.
     */
    val tableName: String
        get() = "sendbird_user_table"

    override fun upsertAll(userCacheParamsList: List<UserCacheParams>): List<User> {
        // An empty list returns at once, before any logging or transaction.
        if (userCacheParamsList.isEmpty()) {
            return emptyList()
        }
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::upsertAll() count: ${userCacheParamsList.size}")
        // Filled only inside the transaction block, whose value runInTransaction hands back as the
        // method's result.
        val insertedUsers = mutableListOf<User>()

        return writer.runInTransaction {
            for (userCacheParams in userCacheParamsList) {
                val values = buildValues(
                    content = userCacheParams.user,
                    dbUpdatedAt = userCacheParams.updatedAt
                )
                // An existing row makes the insert fail; fall back to a conditional update.
                val result = try {
                    super.insert(tableName, values)
                } catch (e: SQLException) {
                    updateUser(userCacheParams)
                }

                // Only a positive insert or update result adds the user. A user whose fallback
                // update was filtered out by updateUser's where clause is therefore left out of
                // the returned list whenever that update reports 0.
                if (result > 0) {
                    insertedUsers += userCacheParams.user
                }
            }
            insertedUsers
        }
    }

    /**
     * Overwrites a row only when all three hold: the stored timestamp is strictly older, the
     * stored hash differs, and the id matches. For example, with a stored timestamp of 100 and
     * hash 7, an incoming user at 200 with hash 7 changes nothing. An incoming hash of 8 at 200
     * rewrites the row, and any incoming timestamp of 100 or less never does.
     */
    fun updateUser(userCacheParams: UserCacheParams): Long {
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::update() userId:[${userCacheParams.user.userId}]")
        val values = buildValues(
            content = userCacheParams.user,
            dbUpdatedAt = userCacheParams.updatedAt,
        )
        return update(
            tableName = tableName,
            values = values,
            whereClause = "user_updated_at < ? AND NOT user_hash = ? AND user_id = ?",
            whereArgs = arrayOf(
                userCacheParams.updatedAt.toString(),
                userCacheParams.user.hash.toString(),
                userCacheParams.user.userId,
            ),
        )

    }

    override fun clear() {
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::clear()")
        // Gets no where clause or arguments, so the delete is not narrowed to any user.
        delete(
            tableName = tableName,
            whereClause = null,
            whereArgs = null,
        )
    }

    /**
     * dbUpdatedAt comes from the cache params, not from the User, so the stored timestamp is the
     * caller's and is what updateUser later compares.
     */
    private fun buildValues(content: User, dbUpdatedAt: Long): ContentValues {
        // The columns follow the declared content type, which is always User here.
        val contentClass: KClass<*> = User::class
        return ContentValues().apply {
            when (contentClass) {
                GroupChannel::class, OpenChannel::class, BaseChannel::class -> {
                    content as BaseChannel
                    withGroupChannel(content, ChannelValuesMapper(this))
                    put("serialized_data", content.serialize())
                    put(
                        "channel_type",
                        content.channelType.value
                    )
                }

                // Missing values get fixed fallbacks: an empty sender id or message type, and 0
                // for the poll and previous message ids. Message text and custom type have their
                // own columns and are left out of serialized_data.
                UserMessage::class, FileMessage2::class, MultipleFilesMessage::class, AdminMessage::class, BaseMessage::class -> {
                    content as BaseMessage
                    put("channel_url", content.channelUrl)
                    put("channel_type", content.channelType.value)
                    put("message_id", content.messageId)
                    put("message", content.message)
                    put("request_id", content.requestId)
                    put("created_at", content.createdAt)
                    put("updated_at", content.updatedAt)
                    put(
                        "sending_status",
                        content.sendingStatus.value
                    )
                    put(
                        "notification_message_status",
                        content.notificationMessageStatus.value
                    )
                    put("custom_type", content.customType)
                    put("sender_user_id", content.sender?.userId ?: "")
                    put(
                        "message_type", when (content) {
                            is UserMessage -> MessageType.USER.value
                            is FileMessage -> MessageType.FILE.value
                            is AdminMessage -> MessageType.ADMIN.value
                            else -> ""
                        }
                    )
                    put("parent_message_id", content.parentMessageId)
                    put("is_reply_to_channel", content.isReplyToChannel)
                    put("poll_id", content.pollRecord?.pollId ?: 0L)
                    put(
                        "serialized_data", content.serializeExcluding(
                            setOf(
                                "message",
                                "custom_type"
                            )
                        )
                    )
                    put("auto_resend_registered", content.isAutoResend)
                    put("previous_message_id", content.previousMessageId ?: 0L)
                }

                // User rows keep the lookup fields as columns and the whole user in
                // serialized_data. user_updated_at and user_hash are the columns that updateUser's
                // where clause checks.
                User::class, Sender::class, Member::class, RestrictedUser::class -> {
                    put("user_id", content.userId)
                    put("user_nickname", content.nickname)
                    put("user_plain_profile_url", content.plainProfileUrl)
                    put("user_require_auth", content.requireAuth)
                    put("user_updated_at", dbUpdatedAt)
                    put("user_hash", content.hash)
                    put("serialized_data", content.toBinary())
                }
            }
        }
    }
}

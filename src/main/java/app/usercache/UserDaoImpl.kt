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
import app.messageform.AppColorScheme
import app.messageform.BaseMessage
import app.messageform.FileMessage
import app.messageform.FileMessage2
import app.messageform.UserMessage
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.a
import com.sendbird.android.channel.p0_2
import com.sendbird.android.channel.s0_2
import com.sendbird.android.channel.w_2
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import dao.BaseDao
import dao.UserDao
import kotlin.reflect.KClass

class UserDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : BaseDao<User>(writer, reader), UserDao {

    val tableName: String
        get() = "sendbird_user_table"

    /**
     * Returns only users whose row was written; an empty list returns at once without opening a
     * transaction.
     */
    override fun upsertAll(userCacheParamsList: List<UserCacheParams>): List<User> {
        if (userCacheParamsList.isEmpty()) {
            return emptyList()
        }
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::upsertAll() count: ${userCacheParamsList.size}")
        val insertedUsers = mutableListOf<User>()

        return writableDatabase().runInTransaction {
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

                // A result of zero or less leaves the user out of the returned list, so a skipped
                // update is not reported.
                if (result > 0) {
                    insertedUsers += userCacheParams.user
                }
            }
            insertedUsers
        }
    }

    /**
     * Overwrites a row only when the stored user_updated_at is older and the hash differs. For
     * example, with a stored time of 200 and a new time of 150, nothing changes.
     */
    fun updateUser(userCacheParams: UserCacheParams): Long {
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::update() userId:[${userCacheParams.user.n()}]")
        val values = buildValues(
            content = userCacheParams.user,
            dbUpdatedAt = userCacheParams.updatedAt,
        )
        // The arguments bind in placeholder order: time, hash, then id. A NULL stored user_hash
        // makes the NOT comparison NULL, so such a row is never updated.
        return update(
            tableName = tableName,
            values = values,
            whereClause = "user_updated_at < ? AND NOT user_hash = ? AND user_id = ?",
            whereArgs = arrayOf(
                userCacheParams.updatedAt.toString(),
                userCacheParams.user.o().toString(), // userHash
                userCacheParams.user.n(),
            ),
        )

    }

    /**
     * A null where clause matches every row, so this empties the whole user table.
     */
    override fun clear() {
        Logger2.i(LogCategory.DB, ">> UserDaoImpl::clear()")
        delete(
            tableName = tableName,
            whereClause = null,
            whereArgs = null,
        )
    }

    /**
     * dbUpdatedAt is the caller's cache time and is not read from the user.
     */
    private fun buildValues(content: User, dbUpdatedAt: Long): ContentValues {
        // The columns follow the declared content type, which is always User here.
        val contentClass: KClass<*> = User::class
        return ContentValues().apply {
            when (contentClass) {
                p0_2::class, w_2::class, BaseChannel::class -> {
                    content as BaseChannel
                    content.a(ChannelValuesMapper(target = this))
                    put("serialized_data", content.y0())
                    put(
                        "channel_type",
                        content.D().value
                    )
                }

                UserMessage::class, FileMessage2::class, AppColorScheme::class, AdminMessage::class, BaseMessage::class -> {
                    content as BaseMessage
                    put("channel_url", content.w())
                    put("channel_type", content.v().value)
                    put("message_id", content.N())
                    put("message", content.J())
                    put("request_id", content.f0())
                    put("created_at", content.y())
                    put("updated_at", content.o0())
                    put(
                        "sending_status",
                        content.i0().value
                    )
                    put(
                        "notification_message_status",
                        content.W().value
                    )
                    put("custom_type", content.z())
                    // A missing sender, poll or previous message is stored as "" or 0, not NULL.
                    put("sender_user_id", content.q0()?.n() ?: "")
                    put(
                        "message_type", when (content) {
                            is UserMessage -> s0_2.USER.value
                            is FileMessage -> s0_2.FILE.value
                            is AdminMessage -> s0_2.ADMIN.value
                            else -> ""
                        }
                    )
                    put("parent_message_id", content.Z())
                    put("is_reply_to_channel", content.x0())
                    put("poll_id", content.a0()?.d() ?: 0L)
                    put(
                        "serialized_data", content.O0(
                            setOf(
                                "message",
                                "custom_type"
                            )
                        )
                    )
                    put("auto_resend_registered", content.r0())
                    put("previous_message_id", content.b0() ?: 0L)
                }

                User::class, Sender::class, Member::class, RestrictedUser::class -> {
                    put("user_id", content.n())
                    put("user_nickname", content.i())
                    put("user_plain_profile_url", content.j())
                    put("user_require_auth", content.m())
                    // This is the value updateUser compares against, so only a later timestamp can
                    // replace the row.
                    put("user_updated_at", dbUpdatedAt)
                    // The stored hash lets updateUser skip rows whose hash is unchanged.
                    put("user_hash", content.o())
                    put("serialized_data", content.r())
                }
            }
        }
    }
}

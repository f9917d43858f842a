package app.cache.db

import com.sendbird.android.channel.BaseChannel as q_2
import com.sendbird.android.user.User

/**
 * Pairs a user with a channel and the updatedAt value stored with it.
 */
data class UserCacheParams(
    val channel: q_2,
    val user: User,
    val updatedAt: Long
)

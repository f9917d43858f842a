/*
 * Pairs a user with a channel and an updatedAt value.
 */
package app.cache.db

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.user.User

data class UserCacheParams(
    val channel: BaseChannel,
    val user: User,
    val updatedAt: Long
)

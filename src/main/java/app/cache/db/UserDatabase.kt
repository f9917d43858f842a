/*
 * Exposes one database's open and close lifecycle, its open state, and three DAOs for users,
 * messages and channels.
 */
package app.cache.db

import android.content.Context
import dao.ChannelDao
import dao.UserDao
import dao.MessageDao
import sendbird2.SendbirdDatabaseCallback

internal interface UserDatabase {

    fun open(context: Context, callback: SendbirdDatabaseCallback): UserDatabase?

    val dao: UserDao

    val auxDao: MessageDao

    val cacheDao: ChannelDao

    fun close()

    val isOpen: Boolean
}

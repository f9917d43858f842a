/*
 * Opens the SQLite database through a DatabaseHelper and exposes three DAOs built on its writable
 * and readable handles. open() returns early while isOpen is true. close() closes the helper and
 * clears isOpen, so a later open() builds a new helper and new DAOs. Both methods are synchronized
 * on the instance.
 */
package app.cache.db

import android.content.Context
import android.database.SQLException
import app.channel.broadcast.ChannelDaoImpl
import app.log.LogCategory
import app.log.Logger2
import app.usercache.UserDaoImpl
import com.sendbird.android.internal.message.MessageDaoImpl
import dao.ChannelDao
import dao.MessageDao
import dao.UserDao
import sendbird2.SendbirdDatabaseCallback as DatabaseCallback

internal open class DatabaseManager : UserDatabase {
    private var sqliteHelper: DatabaseHelper? = null

    override var isOpen = false

    /**
     * These are lateinit, so reading any DAO before the first successful open() throws.
     */
    override lateinit var cacheDao: ChannelDao

    override lateinit var auxDao: MessageDao

    override lateinit var dao: UserDao

    @Synchronized
    @Throws(SQLException::class)
    override fun open(context: Context, handler: DatabaseCallback): UserDatabase? {
        // handler.onPrepare() runs first on every call, and handler.onClose() (setup done) runs on both
        // return paths.
        Logger2.logTagged(LogCategory.DB, ">> DB::open(), isOpened: $isOpen")

        handler.onPrepare()

        if (isOpen) {
            Logger2.logTagged(LogCategory.DB, "++ database is already opened")
            handler.onClose()

            return this
        }

        // createHelper is open so a subclass can supply its own helper.
        val openHelper = createHelper(context, handler)

        // If getting a database throws SQLException, isOpen stays false and handler.onClose() is
        // not called.
        val writableDatabase = openHelper.writableDatabase
        val readableDatabase = openHelper.readableDatabase

        cacheDao = ChannelDaoImpl(writableDatabase, readableDatabase)
        auxDao = MessageDaoImpl(writableDatabase, readableDatabase)
        dao = UserDaoImpl(writableDatabase, readableDatabase)

        sqliteHelper = openHelper
        isOpen = true
        handler.onClose()

        return this
    }

    @Synchronized
    override fun close() {
        Logger2.logTagged(LogCategory.DB, ">> DB::close()")
        sqliteHelper?.close()
        isOpen = false
    }

    open fun createHelper(context: Context, handler: DatabaseCallback): DatabaseHelper =
        DatabaseHelper(context, handler)
}

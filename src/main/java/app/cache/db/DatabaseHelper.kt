/*
 * Opens the local SQLite database and creates or migrates its channel, message and user tables.
 * Database name, version and lifecycle hooks come from a SendbirdDatabaseCallback, and each
 * SQLiteOpenHelper callback forwards to it. onUpgrade checks each version threshold in turn, so an
 * older database gets every later step in order. A database below 4005 is dropped and rebuilt
 * instead of being altered.
 */
package app.cache.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.sendbird.android.channel.ChannelType

import sendbird2.SendbirdDatabaseCallback

import app.log.LogCategory
import app.log.Logger2

import chatcache.LocalCachePrefs

/**
 * Passes the application context so the helper holds no shorter-lived Context, and passes a null
 * cursor factory so the default cursors are used.
 */
internal open class DatabaseHelper(context: Context, private val handler: SendbirdDatabaseCallback) :
    SQLiteOpenHelper(
        context.applicationContext,
        handler.getDatabaseName(),
        null,
        handler.getVersion()
    ) {

    /**
     * SQLiteOpenHelper calls this before onCreate, onUpgrade and onOpen, so write-ahead logging is
     * switched off before any schema work runs.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger2.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        db.disableWriteAheadLogging()
    }

    /**
     * A fresh database gets the latest schema here and never passes through onUpgrade. These
     * CREATE statements must stay identical to the ones in recreateChannelTable,
     * recreateMessageTable and createUserTable so that fresh and upgraded databases match.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Logger2.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")
        handler.onCreate()
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // A message row is unique only by channel_url, message_id and request_id taken together.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, message TEXT, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, previous_message_id INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_user_table (user_id TEXT PRIMARY KEY, user_nickname TEXT, user_plain_profile_url TEXT, user_require_auth BOOLEAN DEFAULT FALSE, user_hash INTEGER, user_updated_at INTEGER DEFAULT 0, serialized_data BLOB)")
    }

    /**
     * Runs on every open, after any create or upgrade, so handler.onPrepare sees the final schema.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger2.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onOpen()")
        handler.onPrepare()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger2.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onUpgrade oldVersion=$oldVersion, newVersion=$newVersion")
        // The handler is told about the upgrade before any table changes.
        handler.onUpgrade(oldVersion, newVersion)

        // Version 4005: recreate channel and message tables, create user table
        if (oldVersion < 4005) {
            // The rebuilt tables already hold every later column, so falling through would run
            // ALTER TABLE ADD for columns that exist and fail. Nothing needs a backfill because
            // the tables are now empty.
            recreateChannelTable(db)
            createUserTable(db)
            resetSyncedRanges(db)
            return
        }

        // Version 4006: Add notification_message_status column to messages, drop feed messages
        if (oldVersion < 4006) {
            // The later checks are not exclusive. From oldVersion 4006, for example, the 4007,
            // 4008 and 4009 steps all run in that order.
            addNotificationStatusColumn(db)
            deleteFeedMessages(db)
        }

        // Version 4007: create user table, clear synced ranges
        if (oldVersion < 4007) {
            // IF NOT EXISTS keeps this harmless when the user table is already there.
            createUserTable(db)
            resetSyncedRanges(db)
        }

        // Version 4008: Backfill channel last_message_ts for channels without a last message
        if (oldVersion < 4008) {
            backfillLastMessageTs(db)
        }

        // Version 4009: Add message column and previous_message_id column to messages
        if (oldVersion < 4009) {
            addMessageColumn(db)
            addPreviousMessageIdColumn(db)
        }
    }

    private fun addNotificationStatusColumn(db: SQLiteDatabase) {
        // Existing rows read 'NONE' for the new column.
        db.execSQL("ALTER TABLE sendbird_message_table ADD notification_message_status TEXT DEFAULT 'NONE'")
    }

    private fun addPreviousMessageIdColumn(db: SQLiteDatabase) {
        // Existing rows read 0 for the new column.
        db.execSQL("ALTER TABLE sendbird_message_table ADD previous_message_id INTEGER DEFAULT 0")
    }

    private fun addMessageColumn(db: SQLiteDatabase) {
        // Existing rows read NULL for the new column.
        db.execSQL("ALTER TABLE sendbird_message_table ADD message TEXT DEFAULT NULL")
    }

    private fun recreateChannelTable(db: SQLiteDatabase) {
        // IF EXISTS lets the drop succeed when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        recreateMessageTable(db)
        // Stored sync tokens are cleared whenever the tables are dropped, and recreateMessageTable
        // clears them again.
        LocalCachePrefs.clearSyncTokens()
    }

    private fun recreateMessageTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, message TEXT, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, previous_message_id INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        LocalCachePrefs.clearSyncTokens()
    }

    private fun createUserTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_user_table (user_id TEXT PRIMARY KEY, user_nickname TEXT, user_plain_profile_url TEXT, user_require_auth BOOLEAN DEFAULT FALSE, user_hash INTEGER, user_updated_at INTEGER DEFAULT 0, serialized_data BLOB)")
    }

    private fun deleteFeedMessages(db: SQLiteDatabase) {
        // The FEED value is put straight into the WHERE text, so only message rows of that channel
        // type are removed.
        db.delete("sendbird_message_table", "channel_type = '${ChannelType.FEED.value}'", null)
    }

    private fun resetSyncedRanges(db: SQLiteDatabase) {
        // Every channel loses both synced-range bounds and its prev-done flag, so each one reads
        // as having no synced range.
        db.execSQL("UPDATE sendbird_channel_table SET synced_range_oldest = NULL, synced_range_latest = NULL, synced_range_prev_done = 0")
    }

    /**
     * Channels without a last message take created_at / 1000 as their last_message_ts.
     */
    private fun backfillLastMessageTs(db: SQLiteDatabase) {
        // SQLite divides the two integers with truncation, so created_at 12345 gives
        // last_message_ts 12.
        db.execSQL("UPDATE sendbird_channel_table SET last_message_ts = created_at / 1000 WHERE has_last_message = 0")
    }
}

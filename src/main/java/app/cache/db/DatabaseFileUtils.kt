/*
 * Deletes or measures the SQLite file sendbird_master.db, which it finds through
 * Context.getDatabasePath.
 */
package app.cache.db

import android.content.Context

import app.log.Logger2

import java.io.File

object DatabaseFileUtils {

    fun deleteDatabase2(context: Context): Boolean {
        Logger2.d("deleteDatabase()")
        val dbFile: File = context.getDatabasePath("sendbird_master.db")
        if (dbFile.exists()) {
            Logger2.d("deleteDatabase() dbFile exists")
            return dbFile.delete()
        }
        Logger2.d("deleteDatabase() dbFile doesn't exist")
        // A missing file counts as success, so true means no database file is left.
        return true
    }

    fun getDatabaseSize(context: Context): Long {
        val dbFile = context.getDatabasePath("sendbird_master.db")
        // File.length gives 0 when the file does not exist.
        return dbFile.length()
    }
}

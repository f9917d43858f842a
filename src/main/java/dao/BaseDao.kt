package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Base of the chat cache's table DAOs: writes go to [writer], reads to [reader].
 */
abstract class BaseDao<T>(protected val writer: SQLiteDatabase, protected val reader: SQLiteDatabase) {

    /** Throws SQLException when the row exists; callers retry as an update. */
    fun insert(tableName: String, values: ContentValues): Long = writer.insertOrThrow(tableName, null, values)

    fun update(tableName: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Long =
        writer.update(tableName, values, whereClause, whereArgs).toLong()

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        limit: String?,
    ): Cursor? = reader.query(tableName, columns, selection, selectionArgs, null, null, null, limit)

    fun delete(tableName: String, whereClause: String?, whereArgs: Array<String>?): Int =
        writer.delete(tableName, whereClause, whereArgs)
}

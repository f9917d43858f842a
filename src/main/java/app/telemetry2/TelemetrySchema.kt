/*
 * Creates and rebuilds the telemetry table that SqliteTelemetryDao uses. The SQL templates are
 * filled with String.format from the companion constants, which gives an autoincrementing id key
 * and a log text column. recreateTable drops the table before creating it again, so every stored
 * log is discarded.
 */
package app.telemetry2

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.utils.ext.a
import storage.TableSchema

internal class TelemetrySchema : TableSchema {
    val tableName = TABLE_NAME
    val dropTableTemplate = DROP_TABLE_SQL
    val createTableTemplate = CREATE_TABLE_SQL

    override fun createTable(sqLiteDatabase: SQLiteDatabase) =
        sqLiteDatabase.a {
            it.execSQL(buildCreateTableSql())
        }

    override fun recreateTable(sqLiteDatabase: SQLiteDatabase) =
        sqLiteDatabase.a {
            it.execSQL(buildDropTableSql())
            it.execSQL(buildCreateTableSql())
        }

    fun buildCreateTableSql() = createTableTemplate.format(tableName, ID_COLUMN, LOG_COLUMN)

    fun buildDropTableSql() = dropTableTemplate.format(tableName)

    internal companion object {
        const val LOG_COLUMN = "log"
        const val ID_COLUMN = "id"
        const val TABLE_NAME = "telemetry"

        const val DROP_TABLE_SQL = "DROP TABLE IF EXISTS %s"
        // The placeholders are, in order, the table, the id column and the log column, matching
        // buildCreateTableSql.
        const val CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"
    }
}

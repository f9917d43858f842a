package database

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

/**
 * As a Closeable this can be held in use { } to release it. Each returned Cursor is itself
 * Closeable and belongs to the caller, who must close it.
 */
@Suppress("DEPRECATION")
interface SupportSQLiteDatabase : Closeable {
    /**
     * Delegates to [r] by default.
     */
    fun b0() {
        // By default b0 just calls r, so an implementation that overrides only r gets b0 with the
        // same behaviour.
        r()
    }

    /**
     * Updates table with given name
     */
    fun update(
        table: String, conflictAlgorithm: Int, values: ContentValues, whereClause: String,
        whereArgs: Array<Any?>
    ): Int

    /**
     * Compiles an SQL statement into a reusable pre-compiled statement object.
     * @param sql The SQL statement to pre-compile.
     * @return The compiled statement object.
     */
    fun compileStatement(sql: String): SupportSQLiteStatement

    /**
     * Runs the provided query and returns a [Cursor] over the result set.
     * @param query The SQL query.
     * @return A [Cursor] object.
     */
    fun query(query: SupportSQLiteQuery): Cursor

    /**
     * Runs the provided SQL and returns a [Cursor] over the result set.
     * @param query The SQL query.
     * @return A [Cursor] object.
     */
    fun rawQuery(query: String): Cursor

    /**
     * Overriding r also changes b0 unless b0 is overridden too.
     */
    fun r()

    /**
     * Runs the provided query and returns a [Cursor] over the result set,
     * with support for cancellation.
     * @param query The SQL query.
     * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
     */
    fun queryWithSignal(
        query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor

    /**
     * Executes a single SQL statement.
     * @param sql The SQL statement to be executed.
     */
    @Throws(SQLException::class)
    fun execSQL(sql: String)

    /**
     * Executes a single SQL statement with the given bind arguments.
     * @param sql The SQL statement to be executed.
     * @param bindArgs The arguments bound to the statement.
     */
    @Throws(SQLException::class)
    fun execSQLWithArgs(sql: String, bindArgs: Array<Any?>)

    fun F()

    fun R0()

    fun V0()

    fun N1(): Boolean

    fun Q0(): Boolean

    /**
     * True if the database is opened.
     */
    val isOpen: Boolean

    /**
     * @return A list of the attached database names as well as the main database.
     */
    val attachedDbs: List<Pair<String, String>>?

    /**
     * The path to the database.
     */
    val path: String?

    fun p(): Boolean

    fun u()
}

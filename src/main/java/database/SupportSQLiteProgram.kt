package database

import java.io.Closeable

/**
 * Every index is 1-based. SimpleSQLiteQuery.bindArgs binds array index i at position i + 1.
 * bindBlob accepts null but bindString does not, so null strings go through bindNull. A program is
 * Closeable and should be closed once finished.
 */
interface SupportSQLiteProgram : Closeable {
    /**
     * Bind a NULL value to this statement.
     * @param index The 1-based index to the parameter to bind null to
     */
    fun bindNull(index: Int)

    /**
     * Bind a long value to this statement.
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindLong(index: Int, value: Long)

    /**
     * Bind a double value to this statement.
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindDouble(index: Int, value: Double)

    /**
     * Bind a String value to this statement.
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindString(index: Int, value: String)

    /**
     * Bind a byte array value to this statement.
     * @param index The 1-based index of the parameter to bind
     * @param value The value to bind
     */
    fun bindBlob(index: Int, value: ByteArray?)

    /**
     * Clears all existing bindings.
     */
    fun clearBindings()
}

/*
 * Prepared statement interface: step advances rows, reset rewinds, and the indexed getters and
 * binders read columns and set parameters.
 */
package sqlite

public interface SqliteStatement : AutoCloseable {
    public fun step(): Boolean
    public fun reset()

    public val columnCount: Int
    public fun getColumnName(index: Int): String
    public fun isNull(index: Int): Boolean
    public fun getText(index: Int): String
    public fun getDouble(index: Int): Double
    public fun getLong(index: Int): Long
    /**
     * Any nonzero long, such as 2 or -1, reads as true.
     */
    public fun getBoolean(index: Int): Boolean = getLong(index) != 0L

    public fun bindNull(index: Int)
    public fun bindText(index: Int, value: String)
    public fun bindDouble(index: Int, value: Double)
    public fun bindLong(index: Int, value: Long)
    public fun clearBindings()

    override fun close()
}

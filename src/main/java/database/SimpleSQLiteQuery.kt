/*
 * Holds a fixed SQL string and an optional array of arguments as a SupportSQLiteQuery. When bind
 * is called, the companion binder walks the array in order and turns each value into a typed bind
 * call on the program. Argument order must therefore match the placeholder order in the SQL.
 */
package database

@Suppress("DEPRECATION")
class SimpleSQLiteQuery(private val query: String, private val bindArgs: Array<Any?>?) : SupportSQLiteQuery {

    /**
     * With no arguments, bind makes no calls at all.
     */
    constructor(query: String) : this(query, null)

    override val sql: String
        get() = query

    override fun bind(statement: SupportSQLiteProgram) {
        bindArgs(statement, bindArgs)
    }

    companion object ArgumentBinder {
        private fun bindArg(statement: SupportSQLiteProgram, position: Int, arg: Any?) {
            if (arg == null) {
                statement.bindNull(position)
            } else if (arg is ByteArray) {
                statement.bindBlob(position, arg)
            } else if (arg is Float) {
                // The program has no float binder, so a Float is widened to Double.
                statement.bindDouble(position, arg.toDouble())
            } else if (arg is Double) {
                statement.bindDouble(position, arg)
            } else if (arg is Long) {
                statement.bindLong(position, arg)
            } else if (arg is Int) {
                // Int, Short and Byte are all widened to Long, so Int 7 binds as 7L.
                statement.bindLong(position, arg.toLong())
            } else if (arg is Short) {
                statement.bindLong(position, arg.toLong())
            } else if (arg is Byte) {
                statement.bindLong(position, arg.toLong())
            } else if (arg is String) {
                statement.bindString(position, arg)
            } else if (arg is Boolean) {
                // A Boolean is stored as an integer: true binds 1 and false binds 0.
                val bindLong: Long = if (arg) 1 else 0
                statement.bindLong(position, bindLong)
            } else {
                // Any other type, such as a List, throws here instead of being bound.
                throw IllegalArgumentException("Cannot bind $arg at index $position Supported types: " +
                        "Null, ByteArray, Float, Double, Long, Int, Short, Byte," + " String")
            }
        }

        fun bindArgs(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves earlier bindings untouched.
            if (bindArgs != null) {
                // Bind indexes are 1-based.
                for (i in bindArgs.indices) {
                    // Array index 0 fills placeholder 1, so bindArgs[2] fills the third
                    // placeholder.
                    bindArg(statement, i + 1, bindArgs[i])
                }
            }
        }
    }
}

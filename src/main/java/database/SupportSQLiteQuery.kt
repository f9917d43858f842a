package database

/**
 * bind must fill exactly the placeholders that sql declares.
 */
interface SupportSQLiteQuery {
    /**
     * @return The SQL query to execute.
     */
    val sql: String

    /**
     * Binds all the arguments of the query to the given statement.
     * @param statement The statement.
     */
    fun bind(statement: SupportSQLiteProgram)
}

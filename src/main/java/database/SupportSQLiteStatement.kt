package database

/**
 * Bind, clear and close come from SupportSQLiteProgram, so one compiled statement can be rebound
 * and run again.
 */
interface SupportSQLiteStatement : SupportSQLiteProgram {
    /**
     * Execute this SQL statement.
     */
    fun execute()

    /**
     * Execute this SQL statement and return the ID of the row inserted due to this call.
     * @return the row ID of the inserted row.
     */
    fun executeInsert(): Long

    /**
     * Execute this SQL statement and return the number of rows affected.
     * @return the number of rows affected by this SQL statement execution.
     */
    fun executeUpdateDelete(): Int
}

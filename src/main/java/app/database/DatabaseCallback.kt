package app.database

import database.c_2

/**
 * Callback for the database.
 */
internal interface DatabaseCallback {

    /**
     * Receives the database; does nothing by default.
     * @param db the database.
     */
    fun onDatabaseConfigured(db: c_2) = Unit
}

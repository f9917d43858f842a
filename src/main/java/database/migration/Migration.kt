/*
 * Defines a keyed migration over a Dao and the shared batchSize, 100 by default.
 */
package database.migration

import app.dao.Dao

interface Migration<T : Dao> {
    val key: String

    fun migrate(dao: T): Boolean

    companion object {
        var batchSize = 100
            private set
    }
}

/*
 * Declares a Room database at schema version 1 holding only the device_broadcasts table, exposing
 * its DAO and exporting no schema.
 */
package com.garsatia.core.repository.broadcastsdb

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garsatia.core.repository.broadcastsdb.dao.BroadcastDao
import com.garsatia.core.repository.broadcastsdb.entities.Broadcasts

@Database(
    entities = [
        Broadcasts::class
    ], version = 1, exportSchema = false
)
abstract class BroadcastsDatabase : RoomDatabase() {
    abstract fun broadcastsDao(): BroadcastDao

    companion object
}

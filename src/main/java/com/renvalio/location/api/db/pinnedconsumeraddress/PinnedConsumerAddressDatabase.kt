/*
 * Declares the Room database, at schema version 2, that holds only the pinned_consumer_address
 * table. It also exposes the migration that upgrades version-1 files by adding the nullable tenant
 * column.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [PinnedConsumerAddressEntity::class],
    version = 2
)
internal abstract class PinnedConsumerAddressDatabase : RoomDatabase() {

    abstract fun getPinnedConsumerAddressDao(): PinnedConsumerAddressDao

    companion object {
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column has no NOT NULL and no default, so rows already in the table get
                // NULL for tenant.
                database.execSQL(
                    "ALTER TABLE pinned_consumer_address ADD COLUMN tenant TEXT"
                )
            }
        }

        val migration1To2 get() = MIGRATION_1_2
    }
}

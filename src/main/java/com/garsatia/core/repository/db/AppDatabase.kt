/*
 * Declares the Room database for the device_ids table at schema version 5, with four migration
 * steps that upgrade an older on-device schema to it. Room applies the steps in version order, so
 * a version-1 database goes through 1→2, 2→3, 3→4 and 4→5 in turn, as long as they are passed to
 * the database builder.
 */
package com.garsatia.core.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garsatia.core.repository.db.dao.DeviceIdDao
import com.garsatia.core.repository.db.entities.DeviceIds

@Database(
    entities = [
        DeviceIds::class
    ], version = 5
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun deviceIdsDao(): DeviceIdDao

    companion object {
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device RENAME TO device_ids")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each added column is nullable with no default, so rows that already exist read
                // NULL in it.
                db.execSQL("ALTER TABLE device_ids ADD seven TEXT")
            }
        }
        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device_ids ADD deviceIdProvider TEXT")
            }
        }
        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE device_ids ADD createdAt INTEGER")
            }
        }
    }
}

/*
 * Builds the device AppDatabase from any Context, running the registered migrations 1→2 through
 * 4→5 in sequence; an upgrade that has no registered path falls back to dropping and recreating
 * the tables.
 */
package com.garsatia.core.di.modules

import android.content.Context
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

class ContextModule {

    fun provideDeviceDatabase(context: Context): AppDatabase {
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "com.garsatia.sdk.device")
            .fallbackToDestructiveMigration()
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5
            )

        return db.build()
    }

}

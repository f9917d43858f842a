/*
 * Builds the same device AppDatabase file as ContextModule does, with the same migrations and the
 * same destructive fallback, but takes an Application as the context.
 */
package com.garsatia.core.di.modules

import android.app.Application
import androidx.room.Room
import com.garsatia.core.repository.db.AppDatabase

class DatabaseModule {

    fun provideAppDatabase(app: Application): AppDatabase {
        val db = Room.databaseBuilder(
            app,
            AppDatabase::class.java, "com.garsatia.sdk.device"
        ).fallbackToDestructiveMigration()
            .addMigrations(
                AppDatabase.migration1To2,
                AppDatabase.migration2To3,
                AppDatabase.migration3To4,
                AppDatabase.migration4To5
            )

        return db.build()
    }

}

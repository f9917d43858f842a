/*
 * Room database type that exposes the location history DAO to callers.
 */
package com.telvinor.android.repositories.database.searchhistory

import androidx.room.RoomDatabase
import dao.LocationHistoryDao

abstract class LocationHistoryDatabase : RoomDatabase() {
    abstract fun getLocationHistoryDao(): LocationHistoryDao

    companion object
}

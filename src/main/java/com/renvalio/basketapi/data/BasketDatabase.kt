/*
 * Declares the Room database as an abstract base that hands out the two DAOs.
 */
package com.renvalio.basketapi.data

import androidx.room.RoomDatabase
import u50.BasketCountsDao
import u50.BasketMetadataDao

internal abstract class BasketDatabase : RoomDatabase() {

  abstract fun basketMetadataDao(): BasketMetadataDao

  abstract fun basketCountsDao(): BasketCountsDao
}

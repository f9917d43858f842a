/*
 * Abstract Room database exposing the delivery-notes DAO as its only accessor.
 */
package com.renvalio.location.api.db.deliverynotes

import androidx.room.RoomDatabase
import deliverynotes.DeliveryNotesDao

internal abstract class DeliveryNotesDatabase : RoomDatabase() {
    abstract fun getDeliveryNotesDao(): DeliveryNotesDao
}

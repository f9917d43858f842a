/*
 * Room row for device_broadcasts; a null id lets SQLite assign the key on insert.
 */
package com.garsatia.core.repository.broadcastsdb.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device_broadcasts")
data class Broadcasts(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    var from: String?,
    var deviceId: String?,
    var createdAt: Long?
)

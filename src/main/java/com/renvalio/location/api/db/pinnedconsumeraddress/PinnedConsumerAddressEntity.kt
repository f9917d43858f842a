package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.ColumnInfo
import androidx.room.Entity
import maps.MapMode

/**
 * One address the consumer pinned on the map. The six address fields are the key, so pinning the
 * same address again replaces the row; tenant was added in version 2 and is null on older rows.
 */
@Entity(
    tableName = "pinned_consumer_address",
    primaryKeys = ["city", "postcode", "address_line1", "address_line2", "address_line3", "address_line4"]
)
data class PinnedConsumerAddressEntity(
    val city: String,
    val postcode: String,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(name = "address_line1") val addressLine1: String,
    @ColumnInfo(name = "address_line2") val addressLine2: String,
    @ColumnInfo(name = "address_line3") val addressLine3: String,
    @ColumnInfo(name = "address_line4") val addressLine4: String,
    val inserted: Long,
    val zoomLevel: Float,
    val mapMode: MapMode,
    val tenant: String?,
)

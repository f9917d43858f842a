package model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One searched location of the legacy location history (table location_history, one row per query).
 * The four constructor values are what a search gives; the rest is filled in afterwards.
 */
@Entity(tableName = "location_history", indices = [Index(value = ["query"], unique = true)])
data class LocationHistoryNominatim(
    val query: String,
    val isoCode: String,
    val latitude: Double?,
    val longitude: Double?,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var street: String? = null
    var postcode: String? = null
    var deliveryAreaId: String? = null
    var deliveryAreaName: String? = null
    var city: String? = null
    var houseNumber: String? = null
    var timestamp: Long = System.currentTimeMillis()
}

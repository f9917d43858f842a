package deliverynotes

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A stored delivery note (table delivery_notes of the delivery notes database), keyed by the
 * address lines; address_id is the only nullable column.
 */
@Entity(
    tableName = "delivery_notes",
    primaryKeys = ["city", "postcode", "address_line1", "address_line2", "address_line3", "address_line4"],
)
data class DeliveryNotesEntity(
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "postcode") val postcode: String,
    @ColumnInfo(name = "note") val note: String,
    @ColumnInfo(name = "address_line1") val addressLine1: String,
    @ColumnInfo(name = "address_line2") val addressLine2: String,
    @ColumnInfo(name = "address_line3") val addressLine3: String,
    @ColumnInfo(name = "address_line4") val addressLine4: String,
    @ColumnInfo(name = "address_id") val addressId: Long?,
    @ColumnInfo(name = "tenant") val tenant: String,
)

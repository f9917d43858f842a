package storage

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of the recent_search table (LocationDatabase). The constructor follows the table's column
 * order, which the generated DAO relies on when it reads rows back. A row is identified by its
 * address text columns (the DAO deletes by them); inserted orders the rows, newest first.
 */
@Entity(
    tableName = "recent_search",
    primaryKeys = ["street", "street_number", "city", "postcode", "address_line1", "address_line2", "address_line3"],
)
data class RecentSearch2(
    @ColumnInfo(name = "street") val street: String,
    @ColumnInfo(name = "street_number") val streetNumber: String,
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "postcode") val postcode: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "admin_area") val adminArea: String,
    @ColumnInfo(name = "inserted") val inserted: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "address_line1") val addressLine1: String,
    @ColumnInfo(name = "address_line2") val addressLine2: String,
    @ColumnInfo(name = "address_line3") val addressLine3: String,
    @ColumnInfo(name = "address_type") val addressType: String,
    @ColumnInfo(name = "tenant") val tenant: String?,
    @ColumnInfo(name = "is_approximate") val isApproximate: Boolean,
    @ColumnInfo(name = "last_used_delivery_address_id") val lastUsedDeliveryAddressId: Long,
    @ColumnInfo(name = "accuracy") val accuracy: Int,
    @ColumnInfo(name = "external_address_id") val externalAddressId: String,
    @ColumnInfo(name = "address_display_lines_part1") val addressDisplayLinesPart1: String,
    @ColumnInfo(name = "address_display_lines_part2") val addressDisplayLinesPart2: String,
    @ColumnInfo(name = "is_part1_fallback") val isPart1Fallback: Boolean,
    @ColumnInfo(name = "address_line_mapping_1") val addressLineMapping1: String,
    @ColumnInfo(name = "address_line_mapping_2") val addressLineMapping2: String,
    @ColumnInfo(name = "address_line_mapping_3") val addressLineMapping3: String,
    @ColumnInfo(name = "has_name_in_address_line") val hasNameInAddressLine: Boolean,
)

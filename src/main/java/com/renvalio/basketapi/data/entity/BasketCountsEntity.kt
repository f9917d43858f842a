package com.renvalio.basketapi.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one row of basket_counts (see BasketDatabase_Impl for the table). The counts are stored
 * under a fixed id, so saving new counts replaces the old row.
 */
@Entity(tableName = "basket_counts")
data class BasketCountsEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = ID,
    @ColumnInfo(name = "total")
    val total: Int,
    @ColumnInfo(name = "totalIsCapped")
    val totalIsCapped: Boolean,
    @ColumnInfo(name = "single")
    val single: Int,
    @ColumnInfo(name = "singleIsCapped")
    val singleIsCapped: Boolean,
    @ColumnInfo(name = "group")
    val group: Int,
    @ColumnInfo(name = "groupIsCapped")
    val groupIsCapped: Boolean,
) {
    companion object {
        const val ID = 0
    }
}

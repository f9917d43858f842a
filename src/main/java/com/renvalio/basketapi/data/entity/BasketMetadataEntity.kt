package com.renvalio.basketapi.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of basket_metadata (see BasketDatabase_Impl for the table). isBasketActive marks the
 * basket the app is currently working on.
 */
@Entity(tableName = "basket_metadata")
data class BasketMetadataEntity(
    @PrimaryKey
    @ColumnInfo(name = "basketId")
    val basketId: String,
    @ColumnInfo(name = "restaurantSeoName")
    val restaurantSeoName: String,
    @ColumnInfo(name = "serviceType")
    val serviceType: String,
    @ColumnInfo(name = "menuGroupId", defaultValue = "NULL")
    val menuGroupId: String? = null,
    @ColumnInfo(name = "valviVanId", defaultValue = "NULL")
    val valviVanId: String? = null,
    @ColumnInfo(name = "isBasketActive")
    val isBasketActive: Boolean,
)

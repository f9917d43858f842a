package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PinnedConsumerAddressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAddress(pinnedConsumerAddressEntity: PinnedConsumerAddressEntity)

    @Query("SELECT * FROM pinned_consumer_address")
    suspend fun getAllAddresses(): List<PinnedConsumerAddressEntity>

    @Query(
        "SELECT * FROM pinned_consumer_address WHERE city = :city AND postcode = :postcode AND " +
            "address_line1 = :addressLine1 AND address_line2 = :addressLine2 AND " +
            "address_line3 = :addressLine3 AND address_line4 = :addressLine4"
    )
    suspend fun findAddress(
        city: String,
        postcode: String,
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
    ): PinnedConsumerAddressEntity?
}

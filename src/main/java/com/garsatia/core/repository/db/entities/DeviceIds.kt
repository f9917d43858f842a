/*
 * Maps the domain DeviceId into the Room row kept in device_ids, one column per collected
 * identifier plus the provider and a creation time.
 */
package com.garsatia.core.repository.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garsatia.core.model.DeviceId
import com.garsatia.core.util.DateUtil

@Entity(tableName = "device_ids")
data class DeviceIds(
    @PrimaryKey(autoGenerate = false) @ColumnInfo val id: Int? = 0,
    @ColumnInfo var deviceId: String? = "",
    @ColumnInfo var imei: String? = null,
    @ColumnInfo var imsi: String? = null,
    @ColumnInfo var bluetoothMAC: String? = null,
    @ColumnInfo var wiFiMAC: String? = null,
    @ColumnInfo var androidId: String? = null,
    @ColumnInfo var mediaDrmId: String? = null,
    @ColumnInfo var deviceIdProvider: String? = "",
    @ColumnInfo var createdAt: Long? = null,
) {
    companion object {
        /**
         * Leaves id at its default 0, so every row built here has key 0. Nulls in imei, imsi,
         * bluetoothMAC and deviceIdProvider become empty strings, while wiFiMAC, androidId and
         * mediaDrmId keep null; createdAt is converted to a Long by DateUtil.toMillis.
         */
        fun fromDeviceId(deviceId: DeviceId): DeviceIds {
            return DeviceIds(
                deviceId = deviceId.deviceId,
                imei = deviceId.imei.orEmpty(),
                imsi = deviceId.imsi.orEmpty(),
                bluetoothMAC = deviceId.bluetoothMac.orEmpty(),
                wiFiMAC = deviceId.wifiMac,
                androidId = deviceId.androidId,
                mediaDrmId = deviceId.mediaDrmId,
                deviceIdProvider = deviceId.deviceIdProvider.orEmpty(),
                createdAt = DateUtil.toMillis(deviceId.createdAt)
            )
        }
    }
}

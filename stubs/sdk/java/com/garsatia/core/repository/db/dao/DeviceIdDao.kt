package com.garsatia.core.repository.db.dao

import com.garsatia.core.repository.db.entities.DeviceIds

/**
 * The device-fingerprint SDK's device id table (Room's DeviceIdDaoImpl implements
 * it): rows are appended, the newest is read back.
 */
interface DeviceIdDao {
    fun insert(deviceIdsEntity: DeviceIds)

    /** The most recently appended row, or null when there is none. */
    fun getLatest(): DeviceIds?
}

/*
 * Writes the stored timestamp, including null, onto each DeviceInfoBundle it is applied to.
 */
package com.alvotia.internal

class TimestampSetter2(val timestamp: Long?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(record: DeviceInfoBundle) {
        record.timestamp = timestamp
    }
}

/*
 * On each call, writes the captured string into the bundle's stringValue.
 */
package com.alvotia.internal

class StringFieldSetter2(private val value: String) : Function1<DeviceInfoBundle, Unit> {
    override fun invoke(record: DeviceInfoBundle) {
        record.stringValue = this.value
    }
}

package com.alvotia.internal

class StringSetter(val value: String) : (DeviceInfoBundle) -> Unit {
    override fun invoke(record: DeviceInfoBundle) {
        record.stringField = value
    }
}

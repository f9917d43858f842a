package com.alvotia.internal

class IntFieldSetter2(private val value: Int?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(mutableRecord: DeviceInfoBundle) {
        mutableRecord.intValue = this.value
    }
}

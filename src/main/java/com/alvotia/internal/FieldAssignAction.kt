package com.alvotia.internal

class FieldAssignAction(val value: String): (DeviceInfoBundle) -> Unit {
    override fun invoke(receiver: DeviceInfoBundle) {
        receiver.textValue = value
    }
}

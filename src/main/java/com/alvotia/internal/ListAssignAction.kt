package com.alvotia.internal

internal class ListAssignAction(val values: List<String>) : (DeviceInfoBundle) -> Unit {
    override fun invoke(target: DeviceInfoBundle) {
        target.items = values
    }
}

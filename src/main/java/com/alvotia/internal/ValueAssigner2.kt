package com.alvotia.internal

internal class ValueAssigner2(private val assignedValue: String) : (DeviceInfoBundle) -> Unit {
  override fun invoke(instance: DeviceInfoBundle) {
    instance.assignedValue = assignedValue
  }
}

package com.alvotia.internal

internal class ValueAssigner2(private val assignedValue: String) : (ValueHolder) -> Unit {
  override fun invoke(instance: ValueHolder) {
    instance.assignedValue = assignedValue
  }
}

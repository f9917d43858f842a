package com.alvotia.internal

internal object PrimaryStringSupplier : Function0<Any?> {
  override fun invoke(): Any = StringTable.primarySuppliedString.value
}

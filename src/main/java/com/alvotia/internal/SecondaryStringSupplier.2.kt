package com.alvotia.internal

internal object SecondaryStringSupplier : Function0<Any?> {
  override fun invoke(): Any = StringTable.secondarySuppliedString.value
}

package com.alvotia.internal

internal object TertiaryStringSupplier : Function0<Any?> {
  override fun invoke(): Any = StringTable.tertiarySuppliedString.value
}

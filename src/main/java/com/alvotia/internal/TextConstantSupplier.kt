package com.alvotia.internal

internal object TextConstantSupplier : (() -> String) {
  override fun invoke(): String = StringTable.textValue.value
}

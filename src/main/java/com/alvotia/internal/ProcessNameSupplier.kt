package com.alvotia.internal

object ProcessNameSupplier : () -> String {
    override fun invoke(): String = StringTable.processNameValue.value
}

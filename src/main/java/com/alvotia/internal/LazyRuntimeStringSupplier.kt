package com.alvotia.internal

object LazyRuntimeStringSupplier : () -> String {
    operator override fun invoke() = StringTable.runtime.value
}

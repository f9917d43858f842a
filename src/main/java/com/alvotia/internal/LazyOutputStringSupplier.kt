package com.alvotia.internal

object LazyOutputStringSupplier : () -> String {
    operator override fun invoke() = StringTable.output.value
}

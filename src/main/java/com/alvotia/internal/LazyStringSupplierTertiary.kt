package com.alvotia.internal

object LazyStringSupplierTertiary : () -> String {
    operator override fun invoke() = StringTable.tertiary.value
}

package com.alvotia.internal

object LazyStringSupplierQuinary : () -> String {
    operator override fun invoke() = StringTable.quinary.value
}

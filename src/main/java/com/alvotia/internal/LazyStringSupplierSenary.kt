package com.alvotia.internal

object LazyStringSupplierSenary : () -> String {
    operator override fun invoke() = StringTable.senary.value
}

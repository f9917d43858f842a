package com.alvotia.internal

object LazyStringSupplierQuaternary : () -> String {
    operator override fun invoke() = StringTable.quaternary.value
}

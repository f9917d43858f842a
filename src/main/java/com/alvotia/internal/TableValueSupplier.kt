package com.alvotia.internal

object TableValueSupplier : () -> String {
    override fun invoke(): String = StringTable.tableValue.value
}

package com.alvotia.internal

internal object Entry87Supplier : () -> String {
    override fun invoke(): String = StringTable.entry87.value
}

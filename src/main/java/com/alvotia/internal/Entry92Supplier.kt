package com.alvotia.internal

internal object Entry92Supplier : () -> String {
    override fun invoke(): String = StringTable.entry92.value
}

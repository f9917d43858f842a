package com.alvotia.internal

internal class HolderValueSupplier(val holder: PayloadHolder) : () -> Any? {
    override fun invoke() = holder.payload
}

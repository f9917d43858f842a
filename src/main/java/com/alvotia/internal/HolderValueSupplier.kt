package com.alvotia.internal

internal class HolderValueSupplier(val holder: NamedCallback) : () -> Any? {
    override fun invoke() = holder.value
}

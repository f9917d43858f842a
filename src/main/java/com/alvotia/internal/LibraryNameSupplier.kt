package com.alvotia.internal

internal object LibraryNameSupplier : () -> Any? {
    override fun invoke(): Any = ConfigKeys.libraryName.value
}

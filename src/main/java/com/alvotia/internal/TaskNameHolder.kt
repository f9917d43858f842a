package com.alvotia.internal

/** AsyncBooleanTask's name (hidden, as AppNameSupplier). */
internal object TaskNameHolder : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}

package com.alvotia.internal

/** AsyncBooleanTask's name (hidden, as AppNameSupplier). Declared nowhere; written from its caller. */
internal object TaskNameHolder : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(ByteArray(0))
}

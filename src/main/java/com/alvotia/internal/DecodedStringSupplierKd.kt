package com.alvotia.internal

import kotlin.jvm.functions.Function0

/**
 * Returns the value that [CryptoUtil.openDecoded] decodes from its encoded bytes.
 */
internal object DecodedStringSupplierKd : Function0<Any?> {
    override fun invoke(): Any? =
        CryptoUtil.openDecoded(byteArrayOf())
}

package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object DecodedStringSupplierK2 : Function0<String> {
    @OptIn(ExperimentalUnsignedTypes::class)
    override fun invoke(): String = CryptoUtil.openDecoded(
        UByteArray(
            byteArrayOf(
            ).size
        ) {
            byteArrayOf()[it].toUByte()
        }.toByteArray()
    )
}

package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object EmptyBytesSupplier3: Lambda<ByteArray>(0),
    Function0<ByteArray> {
    override fun invoke(): ByteArray = byteArrayOf().openDecoded()
}

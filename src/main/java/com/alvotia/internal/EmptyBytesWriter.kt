package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object EmptyBytesWriter : Function0<ByteArray> {
    override fun invoke(): ByteArray = ByteArray(0).openDecoded()
}

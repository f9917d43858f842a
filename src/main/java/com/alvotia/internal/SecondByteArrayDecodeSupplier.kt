package com.alvotia.internal

val secondByteArrayDecodeSupplier: () -> Any? = { CryptoUtil.openDecoded(ByteArray(0)) }

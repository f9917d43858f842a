package com.alvotia.internal

val sixthByteArrayDecodeSupplier: () -> Any? = { CryptoUtil.openDecoded(ByteArray(0)) }

package com.alvotia.internal

val fourthByteArrayDecodeSupplier: () -> Any? = { CryptoUtil.openDecoded(ByteArray(0)) }

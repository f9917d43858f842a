package com.alvotia.internal

val fifthByteArrayDecodeSupplier: () -> Any? = { CryptoUtil.openDecoded(ByteArray(0)) }

package com.alvotia.internal

val eleventhByteArrayDecodeSupplier: () -> Any? = { CryptoUtil.openDecoded(ByteArray(0)) }

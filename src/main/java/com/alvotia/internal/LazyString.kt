package com.alvotia.internal

/** A hidden string that its supplier reads once; hidden like the string table's. */
internal object LazyString {
    val lazyValue: Lazy<String> = lazy { CryptoUtil.openDecoded(ByteArray(0)) }
}

package com.alvotia.internal

/**
 * The fraud SDK's byte string table: like CryptoUtil.openDecoded, it hands the bytes back
 * unchanged.
 */
fun ByteArray.openDecoded(): ByteArray = this

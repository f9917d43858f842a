package com.alvotia.internal

/**
 * The fraud SDK's byte string table (declared nowhere in the tree): like CryptoUtil.openDecoded,
 * it hands the bytes back unchanged.
 */
fun ByteArray.openDecoded(): ByteArray = this

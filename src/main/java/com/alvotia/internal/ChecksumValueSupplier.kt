/*
 * Each call builds the same byte array literal and returns whatever CryptoUtil.openDecoded gives
 * for it, untyped.
 */
package com.alvotia.internal

object ChecksumValueSupplier : () -> Any? {
    override fun invoke(): Any? = CryptoUtil.openDecoded(byteArrayOf())
}

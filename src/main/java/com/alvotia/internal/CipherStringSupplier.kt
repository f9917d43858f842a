/*
 * Each call returns what CryptoUtil.openDecoded gives for an empty byte array.
 */
package com.alvotia.internal

object CipherStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}

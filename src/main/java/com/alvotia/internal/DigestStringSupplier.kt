/*
 * Returns, on every invocation, CryptoUtil.openDecoded's result for an empty byte array.
 */
package com.alvotia.internal

object DigestStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}

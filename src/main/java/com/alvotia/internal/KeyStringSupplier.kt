/*
 * Each invocation delegates to CryptoUtil.openDecoded with an empty byte array.
 */
package com.alvotia.internal

object KeyStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}

/*
 * Supplies CryptoUtil.openDecoded's result for an empty byte array, recomputed per call.
 */
package com.alvotia.internal

object HeaderStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}

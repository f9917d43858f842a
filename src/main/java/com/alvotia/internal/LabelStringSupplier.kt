/*
 * Returns CryptoUtil.openDecoded's result for an empty byte array on each call.
 */
package com.alvotia.internal

object LabelStringSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return CryptoUtil.openDecoded(byteArrayOf())
    }
}

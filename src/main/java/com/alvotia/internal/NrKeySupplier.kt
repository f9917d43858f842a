/*
 * Returns TimeoutRequestTask.tokenKey, reading it again on each call; the companion keeps one
 * shared instance for callers.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NrKeySupplier : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = TimeoutRequestTask.tokenKey

    companion object {
        @JvmField
        val instance = NrKeySupplier()
    }
}

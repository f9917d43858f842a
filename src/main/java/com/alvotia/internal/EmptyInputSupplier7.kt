/*
 * Passes an empty byte array to openDecoded and returns its result.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

object EmptyInputSupplier7 : Function0<Any?> {
    override fun invoke(): Any? = byteArrayOf().openDecoded()
}

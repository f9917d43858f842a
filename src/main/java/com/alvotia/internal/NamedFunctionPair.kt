/*
 * Holds two one-argument functions and a label, with both functions cast to take Any?.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class NamedFunctionPair<T : Any>(
    f1: (T) -> Any?,
    f2: (T) -> Any?,
    val label: String,
) {
    val first: (Any?) -> Any?
    val second: (Any?) -> Any?

    init {
        // These casts are unchecked, so an argument of the wrong type fails only when the function
        // is called.
        this.first = f1 as (Any?) -> Any?
        this.second = f2 as (Any?) -> Any?
    }
}

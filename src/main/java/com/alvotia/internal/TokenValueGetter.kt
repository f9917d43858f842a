/*
 * Singleton one-argument function returning the name of a NamedDescriptor argument.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda

internal object TokenValueGetter : Lambda<Any?>(1),
        Lambda1<Any, Any?> {
    override fun invoke(p1: Any): Any? = (p1 as NamedDescriptor).name
}

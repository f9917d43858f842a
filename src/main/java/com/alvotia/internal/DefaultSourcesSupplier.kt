/*
 * Zero-argument function that builds a new list holding NamedTaskSingleton.INSTANCE and then
 * ReceiverType.INSTANCE on every call.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object DefaultSourcesSupplier : Lambda<List<NamedHolder>>(0), Function0<List<NamedHolder>> {
    override fun invoke(): List<NamedHolder> {
        return listOf(NamedTaskSingleton.INSTANCE, ReceiverType.INSTANCE)
    }
}

/*
 * Returns a new list of three initializers on each call, always in the same order.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

internal object DefaultCollectorsProvider2 : Function0<List<Initializer>> {
    override fun invoke(): List<Initializer> = listOf(DefaultState.INSTANCE, StartupState2.INSTANCE, ConfigSingleton.instance)
}

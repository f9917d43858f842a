/*
 * Each call builds a new list of four singleton INSTANCE values in fixed order.
 */
package com.alvotia.internal

object DefaultCollectorsProvider : () -> Any {
    override fun invoke(): Any = listOf(StartupState.INSTANCE, DefaultInstance.INSTANCE, IdleState3.INSTANCE, EmptyState.INSTANCE)
}

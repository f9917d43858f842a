package com.alvotia.internal

object DefaultCollectorsProvider : () -> Any {
    override fun invoke(): Any = listOf(StartupState, DefaultInstance, IdleState3, EmptyState)
}

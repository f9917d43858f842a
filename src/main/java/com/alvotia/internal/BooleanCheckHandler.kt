package com.alvotia.internal

internal class BooleanCheckHandler(
    val state: NetworkMonitor,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val networkMonitor = state
        when (networkMonitor.state) {
            is StoppedState -> {}
            else ->
                for (config in networkMonitor.seenInterfaces) {
                    // Any registered entry fails the cast to the listener type.
                    throw ClassCastException()
                }
        }
    }
}

package com.renvalio.settings.ui

import app.coroutine.DispatcherSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * At most one value is set on [state] per [cooldownMillis].
 * Values passed to [update] during the cooldown wait until it is over and are applied in order.
 */
internal class CooldownStateFlow<T>(
    initialValue: T,
    private val coroutineScope: CoroutineScope,
    dispatchers: DispatcherSet,
    private val cooldownMillis: Long = 100L,
) {
    /**
     * One coroutine at a time: the collector and each update run one after another, in launch
     * order.
     */
    private val dispatcher = dispatchers.unconfinedDispatcher().limitedParallelism(1)

    /**
     * No buffer, so emit suspends until the collector takes the value; updates sent during a
     * cooldown wait here.
     */
    private val events = MutableSharedFlow<T>()

    private val mutableState = MutableStateFlow(initialValue)
    val state: StateFlow<T> = mutableState.asStateFlow()

    init {
        coroutineScope.launch(dispatcher) {
            events.collect {
                var currentState = mutableState.value
                while (!mutableState.compareAndSet(currentState, it)) {
                    currentState = mutableState.value
                }
                // The next value is collected only after this delay, which spaces the updates
                // apart.
                delay(cooldownMillis)
            }
        }
    }

    fun update(value: T) {
        coroutineScope.launch(dispatcher) {
            events.emit(value)
        }
    }
}

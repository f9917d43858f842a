/*
 * Rate-limits values into a shared flow: one value passes, then any others are dropped and only
 * logged for debounceTime milliseconds. Collectors read it through asFlow.
 */
package com.privomex.singleactivity.ui

import app.logging3.logLazily
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DebouncedSharedFlow<T>(
    private val scope: CoroutineScope,
    private val debounceTime: Long = 2000L
) : () -> String by { "DebouncedSharedFlow" } {
    private val flow = MutableSharedFlow<T>()
    private val ready = AtomicBoolean(true)

    fun asFlow(): SharedFlow<T> = flow

    // Emits the value, then drops further values until debounceTime has passed.
    fun emit(value: T) {
        scope.launch {
            if (ready.compareAndSet(true, false)) {
                // With no replay or buffer, this suspends until each collector takes the value, so
                // the quiet window only begins after it returns.
                flow.emit(value)
                delay(debounceTime)
                ready.set(true)
            } else {
                logLazily {
                    "debounced"
                }
            }
        }
    }
}

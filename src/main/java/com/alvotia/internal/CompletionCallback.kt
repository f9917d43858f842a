package com.alvotia.internal

import kotlin.jvm.internal.Lambda

internal object CompletionCallback : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        enqueue(p1 as String)
        return Unit
    }

    internal fun enqueue(key: String) {
        PendingEntryQueue.dispatcher.postOnHandler { PendingEntryQueue.flushWithCallback { drain(key) } }
    }

    private fun drain(key: String) {
        val entries = PendingEntryQueue.entries
        entries.removeAll(PropertyMatcher(key))
        if (entries.isEmpty()) {
            val callbacks = PendingEntryQueue.callbacks
            val size = callbacks.size
            var i = 0
            while (i < size) {
                val updatedValue = callbacks[i]
                i++
                try {
                    (updatedValue as Function0<Unit>).invoke()
                } catch (_: Exception) {
                }
            }
            PendingEntryQueue.callbacks.clear()
        }
    }
}

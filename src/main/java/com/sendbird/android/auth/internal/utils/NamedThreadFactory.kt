/*
 * Creates threads through the JDK default factory and names each one from the prefix plus a shared
 * atomic counter starting at 0, so "io" gives io-0, io-1.
 */
package com.sendbird.android.auth.internal.utils

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val delegate = Executors.defaultThreadFactory()
    private val threadCounter = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        return delegate.newThread(r).apply {
            name = "$prefix-${threadCounter.getAndIncrement()}"
        }
    }
}

/*
 * Binds a thread-local value to a coroutine context element and reports the current thread's id.
 */
package filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement as threadContextElement

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
    threadContextElement(value)

fun currentThreadId(): Long {
    return Thread.currentThread().id
}

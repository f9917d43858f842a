package filelock

import kotlin.coroutines.CoroutineContext
import lg1.x2_2

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
    x2_2.a(this, value)

/**
 * In a coroutine this may change after any suspension point.
 */
fun currentThreadId(): Long {
    return Thread.currentThread().id
}

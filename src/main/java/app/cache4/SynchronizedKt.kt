/*
 * Runs the block with the receiver as both its this and the monitor it locks, and returns the
 * block's result.
 */
package app.cache4

internal inline fun <T : Any, R> T.runSynchronized(block: T.() -> R): R {
    return synchronized(this) {
        block()
    }
}

/*
 * Contract for subscribing listeners by key or alone, and unsubscribing them.
 */
package listeners

internal interface ListenerRegistry<T> {
    fun subscribe(key: String, listener: T, isInternal: Boolean = false)
    fun subscribe(listener: T)
    fun unsubscribe(listener: T): T?
}

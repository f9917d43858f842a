/*
 * Pairs a listener with a flag that decides whether clearAll keeps it.
 */
package listeners

internal data class ListenerHolder<T>(val listener: T, val isInternal: Boolean)

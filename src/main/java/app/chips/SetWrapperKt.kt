/*
 * Adds wrapSet, which wraps any Set in a same-typed SetWrapper.
 */
package app.chips

fun <T> Set<T>.wrapSet() = SetWrapper<T>(this)

/*
 * Gives the identity hash, ignoring any overridden hashCode; null gives 0.
 */
package app.util.math

fun identityHash(instance: Any?): Int = System.identityHashCode(instance)

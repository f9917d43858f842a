/*
 * Sealed and contravariant in T, so a formatter for a supertype also serves a narrower value type.
 */
package formatting

sealed interface Formatter<in T>

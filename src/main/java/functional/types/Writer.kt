/*
 * Pairs a computed value with the list of log entries gathered alongside it.
 */
package functional.types

data class Writer<L, A>(
    val logs: List<L>,
    val value: A,
)

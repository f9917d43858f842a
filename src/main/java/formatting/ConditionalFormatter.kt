/*
 * Holds an ordered list of value predicates, each paired with a Formatter.
 */
package formatting

class ConditionalFormatter<T>(
    private val formatters: List<Pair<(value: T) -> Boolean, Formatter<T>>>,
) : Formatter<T>

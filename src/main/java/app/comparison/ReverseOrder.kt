/*
 * A singleton comparator that swaps its operands to invert natural order; reversing it yields the
 * natural-order singleton.
 */
package app.comparison

import java.util.Comparator

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}

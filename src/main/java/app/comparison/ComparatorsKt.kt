/*
 * Orders values by a list of selectors tried in turn, compares nullable Comparables with nulls
 * first, and exposes the shared natural-order comparator and a nulls-first wrapper for any
 * comparator.
 */
package app.comparison

import java.util.Comparator

import function.Lambda1

fun <T> compareBySelectors(vararg selectors: Lambda1<T, Comparable<*>?>): Comparator<T> {
    // At least one selector is required; calling with none throws IllegalArgumentException.
    require(selectors.isNotEmpty()) { "Failed requirement." }

    return Comparator { a, b -> compareWithSelectors(a, b, selectors) }
}

private fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out Lambda1<T, Comparable<*>?>>): Int {
    return compareBySelectorList(a, b, selectors)
}

fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> @Suppress("UNCHECKED_CAST") (a as Comparable<Any?>).compareTo(b)
}

private fun <T> compareBySelectorList(a: T, b: T, selectors: Array<out Lambda1<T, Comparable<*>?>>): Int {
    for (selector in selectors) {
        // The first selector whose results differ decides. For example, with selectors (age,
        // name), two items with equal ages fall through to comparing names, and if every selector
        // result is equal the comparison is 0.
        val comparison = compareValues(selector(a), selector(b))
        if (comparison != 0) return comparison
    }

    return 0
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> natural(): Comparator<T> = NaturalOrder as Comparator<T>

// Null values are ordered before all non-null values.
fun <T> nullsFirst(comparator: Comparator<in T>): Comparator<T> = Comparator { a, b ->
    when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> comparator.compare(a, b)
    }
}

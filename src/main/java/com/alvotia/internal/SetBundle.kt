/*
 * Groups an untyped set, two insertion-ordered sets and a ListCallbackInvoker source into one
 * value.
 */
package com.alvotia.internal

internal data class SetBundle(
    val keys: Set<*>,
    val tags: LinkedHashSet<*>,
    val ids: LinkedHashSet<*>,
    val source: ListCallbackInvoker,
)

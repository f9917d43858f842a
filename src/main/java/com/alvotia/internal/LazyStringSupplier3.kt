/*
 * Returns StringTable.lazyText.value each time it is invoked, not when the value is defined.
 */
package com.alvotia.internal

internal val LazyStringSupplier3 = { StringTable.lazyText.value }

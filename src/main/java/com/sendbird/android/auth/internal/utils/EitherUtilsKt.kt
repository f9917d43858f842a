package com.sendbird.android.auth.internal.utils

import app.log.Logger2 as Logger

/**
 * Chooses between two alternative values: a manually changed value wins over the original one,
 * and only one side of the result is set when both would be present.
 */
fun <A, B> resolveOverride(
    originalValA: A?, manualValA: A?,
    originalValB: B?, manualValB: B?
): Pair<A?, B?> {
    val original = originalValA to originalValB
    // When both sides changed, A wins: originals (a, b) with manuals (a2, b2) give (a2, null).
    if (originalValA != manualValA && originalValB != manualValB) {
        Logger.warn("Ignoring value: $manualValB; overwritten by $manualValA.")
        return manualValA to null
    }
    return when {
        originalValA != manualValA -> manualValA to null
        originalValB != manualValB -> null to manualValB
        // Neither side changed but both are set, so B is dropped to keep a single side.
        originalValA != null && originalValB != null -> originalValA to null
        else -> original
    }
}

/**
 * A null receiver yields defValue; Left returns its ids as is.
 */
fun <T> Either<List<String>, List<T>>?.toIdList(
    defValue: List<String> = emptyList(),
    idSelector: (T) -> String
): List<String> {
    return when (this) {
        is Either.Right -> value.map { idSelector(it) }
        else -> this?.left ?: defValue
    }
}

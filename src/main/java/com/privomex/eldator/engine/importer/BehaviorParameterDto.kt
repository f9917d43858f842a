/*
 * Holds one loosely typed behavior parameter and converts it on request to a boolean, float, int,
 * float range or string, returning the caller's default when the resolved type has no matching
 * conversion or its value is null.
 */
package com.privomex.eldator.engine.importer

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
internal data class BehaviorParameterDto(
    val type: String? = null,
    val double: Double? = null,
    val int: Int? = null,
    val bool: Boolean? = null,
    val string: String? = null,
    val lower: Double? = null,
    val upper: Double? = null
) {
    // Explicit type, lower-cased; otherwise inferred from whichever value is set.
    private val normalizedType: String by lazy {
        type?.lowercase(Locale.ROOT) ?: when {
            double != null -> "double"
            int != null -> "int"
            bool != null -> "bool"
            string != null -> "string"
            lower != null || upper != null -> "double"
            else -> ""
        }
    }

    /**
     * An explicit type overrides inference: type "int" with only double set returns the default.
     */
    fun asBoolean(default: Boolean): Boolean = when (normalizedType) {
        "bool" -> bool ?: default
        "int" -> int?.let { it != 0 } ?: default
        "double" -> double?.let { it != 0.0 } ?: default
        else -> default
    }

    /**
     * There is no bool case, so a bool parameter always yields the fallback.
     */
    fun asFloat(fallback: Float): Float = when (normalizedType) {
        "double" -> double?.toFloat() ?: fallback
        "int" -> int?.toFloat() ?: fallback
        else -> fallback
    }

    /**
     * Ignores type; a missing bound takes the default's, and reversed bounds are swapped, e.g.
     * lower 5 with default 0..1 gives 1..5.
     */
    fun getRange(default: ClosedFloatingPointRange<Float>): ClosedFloatingPointRange<Float> {
        val min = lower?.toFloat()
        val max = upper?.toFloat()
        if (min == null && max == null) return default
        val start = min ?: default.start
        val end = max ?: default.endInclusive
        return if (start <= end) {
            start..end
        } else {
            end..start
        }
    }

    /**
     * Doubles truncate toward zero, so 2.9 becomes 2.
     */
    fun asInt(fallback: Int): Int = when (normalizedType) {
        "int" -> int ?: fallback
        "double" -> double?.toInt() ?: fallback
        "bool" -> bool?.let { if (it) 1 else 0 } ?: fallback
        else -> fallback
    }

    /**
     * Reads string alone, ignoring type.
     */
    fun stringOrDefault(default: String): String = string ?: default
}

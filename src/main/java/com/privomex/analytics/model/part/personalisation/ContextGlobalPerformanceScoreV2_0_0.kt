/*
 * Holds the same global performance score as the 1-0-0 class but with target as text, and
 * serializes against the 2-0-0 schema URI. The hand-written equals and hashCode use the same four
 * fields in the same order.
 */
package com.privomex.analytics.model.part.personalisation

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextGlobalPerformanceScoreV2_0_0 (
    private val category: String,
    private val value: Double,
    private val target: String,
    private val performance: Performance? = null
) : SelfDescribing {

    @Serializable
    enum class Performance {
        @SerialName("overperformance") OVERPERFORMANCE,
        @SerialName("underperformance") UNDERPERFORMANCE,
    }

    override val schema: String
        get() = "iglu:jet.part.personalisation/cx_globalPerformanceScore/jsonschema/2-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextGlobalPerformanceScoreV2_0_0) return false

        if (category != other.category) return false
        // compareTo rather than == keeps equality in line with Double.hashCode, so two NaN values
        // count as equal.
        if (value.compareTo(other.value) != 0) return false
        // Because target is a String here, plain value equality replaces the numeric comparison
        // used in the 1-0-0 class.
        if (target != other.target) return false
        if (performance != other.performance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + (performance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextGlobalPerformanceScoreV2_0_0(" +
            "category=$category, " +
            "value=$value, " +
            "target=$target, " +
            "performance=$performance" +
            ")"
    }
}

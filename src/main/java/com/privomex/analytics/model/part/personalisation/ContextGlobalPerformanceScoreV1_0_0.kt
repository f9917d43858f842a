/*
 * Carries one global performance score as a serializable context object that reports its fixed
 * schema URI through SelfDescribing. The hand-written equals, hashCode and toString all work over
 * the four constructor values and agree with each other.
 */
package com.privomex.analytics.model.part.personalisation

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextGlobalPerformanceScoreV1_0_0 (
    private val category: String,
    private val value: Double,
    private val target: Double,
    private val performance: Performance? = null
) : SelfDescribing {

    @Serializable
    enum class Performance {
        /**
         * The serialized names are lowercase words, so the JSON value differs from the Kotlin
         * constant name, for example "overperformance" for OVERPERFORMANCE.
         */
        @SerialName("overperformance") OVERPERFORMANCE,
        @SerialName("underperformance") UNDERPERFORMANCE,
    }

    override val schema: String
        get() = "iglu:jet.part.personalisation/cx_globalPerformanceScore/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextGlobalPerformanceScoreV1_0_0) return false

        if (category != other.category) return false
        // Double.compareTo counts NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Double.hashCode so that equal objects hash alike.
        if (value.compareTo(other.value) != 0) return false
        if (target.compareTo(other.target) != 0) return false
        if (performance != other.performance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + target.hashCode()
        // A null performance, the constructor default, contributes 0 to the hash.
        result = 31 * result + (performance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextGlobalPerformanceScoreV1_0_0(" +
            "category=$category, " +
            "value=$value, " +
            "target=$target, " +
            "performance=$performance" +
            ")"
    }
}

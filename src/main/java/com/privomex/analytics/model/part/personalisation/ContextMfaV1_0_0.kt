/*
 * Wraps a single required step as a serializable context object tied to the cx_mfa 1-0-0 schema
 * URI.
 */
package com.privomex.analytics.model.part.personalisation

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextMfaV1_0_0 (
    private val step: Step
) : SelfDescribing {

    @Serializable
    enum class Step {
        /**
         * The serialized names contain a space, such as "Step 1", unlike the Kotlin constant
         * STEP_1.
         */
        @SerialName("Step 1") STEP_1,
        @SerialName("Step 2") STEP_2,
        @SerialName("Step 3") STEP_3,
    }

    override val schema: String
        get() = "iglu:jet.part.personalisation/cx_mfa/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMfaV1_0_0) return false

        if (step != other.step) return false

        return true
    }

    override fun hashCode(): Int {
        // Enum hashCode is identity-based, so this value can differ between JVM runs, though it
        // stays consistent with equals.
        return step.hashCode()
    }

    override fun toString(): String {
        return "ContextMfaV1_0_0(" +
            "step=$step" +
            ")"
    }
}

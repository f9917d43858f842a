/*
 * Serializable credit context whose fields all default to null and may be left unset; it
 * implements SelfDescribing by reporting a fixed schema URI.
 */
package com.privomex.analytics.model.fint.pay

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Representation of iglu:jet.fint.pay/cx_credit/jsonschema/1-0-0
 */
@Serializable
data class ContextCreditV1_0_0(
        private val creditApplied: Double? = null,
        private val creditAvailable: Double? = null,
        private val creditType: String? = null,
        private val creditToggle: CreditToggle? = null,
        private val creditAlert: String? = null
) : SelfDescribing {

        /**
         * The getter returns the same literal on every read, and its 1-0-0 version matches the
         * V1_0_0 class suffix.
         */
        override val schema: String get() = "iglu:jet.fint.pay/cx_credit/jsonschema/1-0-0"

        @Serializable
        enum class CreditToggle {
                /**
                 * SerialName makes the toggle encode as lowercase on or off rather than as the
                 * constant names ON and OFF.
                 */
                @SerialName("on")
                ON,

                @SerialName("off")
                OFF
        }
}

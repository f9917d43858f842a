/*
 * Describes a payment as a serializable context entity with a required id and an optional source
 * that defaults to null.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPaymentV1_0_0(
    val id: String,
    val source: Source? = null
) : SelfDescribing {

    /**
     * Constants serialize as firstParty and thirdParty, not as their Kotlin names.
     */
    @Serializable
    enum class Source {
        @SerialName("firstParty")
        FIRSTPARTY,
        @SerialName("thirdParty")
        THIRDPARTY
    }

    override val schema: String
        get() = "iglu:jet.cust/cx_payment/jsonschema/1-0-0"
}

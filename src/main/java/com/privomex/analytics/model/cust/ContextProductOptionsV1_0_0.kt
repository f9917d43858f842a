/*
 * Serializable context naming one product option by id, with a nullable type; as SelfDescribing it
 * reports the schema URI for this payload.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductOptionsV1_0_0(
    val optionType: OptionType? = null,
    val optionId: String,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_productOptions/jsonschema/1-0-0"

    @Serializable
    enum class OptionType {
        /**
         * SerialName gives lowercase JSON values, so REQUIRED is written as "required".
         */
        @SerialName("required") REQUIRED,
        @SerialName("optional") OPTIONAL
    }
}

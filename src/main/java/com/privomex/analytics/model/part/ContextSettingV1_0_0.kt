/*
 * Models a settings context as a required section plus an optional name and free-text type, and
 * carries a schema identifier so it can be sent as a self-describing entity. Enum constants
 * serialize as their SerialName strings, so DELIVERY_DISPLAY is written as "delivery display".
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextSettingV1_0_0(
    val section: Section,
    val name: Name? = null,
    val type: String? = null
) : SelfDescribing {
    @Serializable
    enum class Section {
        @SerialName("pin")
        PIN,

        @SerialName("delivery display")
        DELIVERY_DISPLAY,

        @SerialName("receipt")
        RECEIPT,

        @SerialName("order list")
        ORDER_LIST,

        @SerialName("sound")
        SOUND
    }

    @Serializable
    enum class Name {
        @SerialName("pin")
        PIN,

        @SerialName("address")
        ADDRESS,

        @SerialName("postcode")
        POSTCODE,

        @SerialName("order reference")
        ORDER_REFERENCE,

        @SerialName("name")
        NAME,

        @SerialName("product id")
        PRODUCT_ID,

        @SerialName("auto print")
        AUTO_PRINT
    }

    /**
     * This getter has no backing field, so it is not serialized as a data field.
     */
    override val schema: String get() = "iglu:jet.part/cx_setting/jsonschema/1-0-0"
}

/*
 * Has the same shape as ContextSettingV1_0_0 but adds TUTORIALS to both enums and reports the
 * 1-0-1 schema, so values that use tutorials need this class.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextSettingV1_0_1(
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
        SOUND,

        /**
         * Only this version has this constant, so decoding "tutorials" into the 1-0-0 Section enum
         * throws a serialization exception.
         */
        @SerialName("tutorials")
        TUTORIALS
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
        AUTO_PRINT,

        /**
         * The same "tutorials" string also works as a Name, so one payload can use it in both
         * fields.
         */
        @SerialName("tutorials")
        TUTORIALS
    }

    /**
     * Keep this string in step with the enums above.
     */
    override val schema: String get() = "iglu:jet.part/cx_setting/jsonschema/1-0-1"
}

/*
 * Serializable voucher context tagged with a fixed Iglu schema URI through SelfDescribing; only
 * code is required, and every other field defaults to null.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** "iglu:jet.cust.skip/cx_skipPlusVoucher/jsonschema/1-0-0" vouchers context */
@Serializable
data class ContextSkipPlusVoucherV1_0_0(
    /** voucher or promocode.  */
    val code: String,
    /** voucher activation start date */
    val startDate: String? = null,
    val endDate: String? = null,
    /** deeplink / manual: Deeplink / Manual  */
    val activationMethod: ActivationMethod? = null,
    /** deep link URL */
    val deepLinkUrl: String? = null
) : SelfDescribing {

    /**
     * A getter with no backing field, so kotlinx.serialization leaves it out of the encoded
     * fields.
     */
    override val schema: String
        get() = "iglu:jet.cust.skip/cx_skipPlusVoucher/jsonschema/1-0-0"

    @Serializable
    enum class ActivationMethod {
        @SerialName("Manual")
        MANUAL,

        @SerialName("Deeplink")
        DEEPLINK,

        /**
         * Encodes as the string "null", which differs from leaving activationMethod as Kotlin
         * null.
         */
        @SerialName("null")
        NULL,
    }

}

/*
 * Action kinds, each mapped by SerialName to a camelCase JSON string that differs from its
 * constant name.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ActionType {
    @SerialName("authenticateV1")
    AUTHENTICATE_V1,

    @SerialName("claimVoucherV1")
    CLAIM_VOUCHER_V1,

    @SerialName("universalLink")
    UNIVERSAL_LINK,

    /**
     * Only this constant drops the V1 suffix its wire name has.
     */
    @SerialName("requestContentV1")
    REQUEST_CONTENT,

    @SerialName("close")
    CLOSE,

    @SerialName("unknown")
    UNKNOWN,
}

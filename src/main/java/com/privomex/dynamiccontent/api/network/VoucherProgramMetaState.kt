package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The [SerialName] values are used to convert the enum values to and from the JSON keys.
 */
@Serializable
enum class VoucherProgramMetaState {
    /**
     * ERROR is produced only when the JSON says "error"; it is not a fallback for unlisted states.
     */
    @SerialName("pending")
    PENDING,
    @SerialName("redeem")
    REDEEM,
    @SerialName("programExpired")
    PROGRAM_EXPIRED,
    @SerialName("userNotEligible")
    USER_NOT_ELIGIBLE,
    @SerialName("voucherRedeemed")
    VOUCHER_REDEEMED,
    @SerialName("programQuotaReached")
    PROGRAM_QUOTA_REACHED,
    @SerialName("unauthorised")
    UNAUTHORISED,
    @SerialName("error")
    ERROR,
}

/*
 * Serializable voucher-claim error detail; both fields are null when missing from input.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
public data class VoucherClaimErrorDetail(
    public val description: String? = null,
    public val errorCode: VoucherClaimErrorCode? = null
)

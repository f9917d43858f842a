/*
 * Closed set of claim failures: either an ApiError wrapping an ApiFault, or Unknown.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

sealed interface VoucherClaimError {
    @Serializable
    data class ApiError(val fault: ApiFault) : VoucherClaimError

    data object Unknown : VoucherClaimError
}

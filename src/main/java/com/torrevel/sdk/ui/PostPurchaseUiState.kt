package com.torrevel.sdk.ui

import com.torrevel.sdk.data.api.models.BenefitsListResponse

/**
 * What the benefits composables show: nothing while loading, on an error or without a voucher,
 * the response once one is available.
 */
sealed class PostPurchaseUiState {
    data object Loading : PostPurchaseUiState()
    data object NoVoucher : PostPurchaseUiState()
    data class VoucherAvailable(val response: BenefitsListResponse) : PostPurchaseUiState()
    data class Error(val message: String) : PostPurchaseUiState()
}

/*
 * Sealed state that is either the Error object or a Success snapshot. Every Success field has a
 * default, so Success() is an empty state with all flags false, and copy() changes only the fields
 * named. The successConfirmationBottomSheetState field is null unless it is set.
 */
package app.redemption

sealed interface RedeemUiState {
    data object Error : RedeemUiState

    data class Success(
        val iconId: String? = null,
        val header: String? = null,
        val benefits: List<BenefitsUiModel> = emptyList(),
        val offerHeader: String? = null,
        val expirationInfo: GiftingInfo? = null,
        val invalidGiftingInfo: GiftingInfo? = null,
        val actions: List<GiftingUiAction> = emptyList(),
        val isLoading: Boolean = false,
        val isFailedRedemption: Boolean = false,
        val isActionInProgress: Boolean = false,
        val successConfirmationBottomSheetState: SuccessConfirmationBottomSheetState? = null
    ) : RedeemUiState
}

/*
 * Holds the display values for a group-order balance-sharing prompt, plus its two callbacks: share
 * and confirm, or continue without sharing.
 */
package app.ordering.uimodel

data class GroupOrderShareMyBalanceUiModel(
    val brandName: Int,
    val availableCredit: String,
    val referenceNumber: String?,
    val isReferenceRequired: Boolean,
    val isRequiredReferenceNumberErrorShowing: Boolean,
    val shareAndConfirmAction: () -> Unit,
    val continueWithoutSharingAction: () -> Unit,
)

/*
 * Carries an already formatted minimum order value string and a callback to run on dismissal.
 */
package app.order.model

data class TopUpMoreInfoBottomSheetUiModel(
    val formattedMinimumOrderValue: String,
    val onDismissModal: () -> Unit,
)

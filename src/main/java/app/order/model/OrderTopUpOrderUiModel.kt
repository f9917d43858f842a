/*
 * Groups a top-up header, partner cards, a menu-loading flag and an optional event callback.
 */
package app.order.model

data class OrderTopUpOrderUiModel(
    val header: TopUpOrderHeaderUiModel,
    val partners: List<TopUpPartnerCardUiModel>,
    val isMenuLoading: Boolean,
    val topUpOrderEventViewAction: (() -> Unit)?
) : UiModel

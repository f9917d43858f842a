/*
 * Holds a purchase summary's load status together with the purchase groups it shows.
 */
package purchasesummary

import purchase.ui.model.PurchaseGroupUiModel

data class PurchaseSummaryUiModel(
    val status: Status,
    val groupsUiModel: List<PurchaseGroupUiModel>,
) {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}

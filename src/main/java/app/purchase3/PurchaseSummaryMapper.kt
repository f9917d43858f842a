/*
 * Turns a purchase state into a read-only summary UI model whose status is always SUCCESS. No
 * purchase gives an empty group list. A purchase value has each summary group mapped to a UI
 * group, and each item in that group is built by BasketItemMapper with callbacks that do nothing.
 */
package app.purchase3

import app.basket8.BasketItemMapper
import app.purchase.PurchaseState
import purchase.ui.model.PurchaseGroupUiModel
import purchasesummary.PurchaseSummaryUiModel

class PurchaseSummaryMapper(private val purchaseItemUiModelFactory: BasketItemMapper) {

    @Suppress("CyclomaticComplexMethod")
    fun toUiModel(purchase: PurchaseState): PurchaseSummaryUiModel {
        // The status is fixed, so neither branch can report a failure.
        val status = PurchaseSummaryUiModel.Status.SUCCESS

        return when (purchase) {
            is PurchaseState.None -> {
                PurchaseSummaryUiModel(status = status, groupsUiModel = emptyList())
            }
            is PurchaseState.Value -> {
                // Group and item order follow the purchase summary exactly as given.
                val uiModels = purchase.purchaseDetails.purchaseSummary.groups.map {
                    PurchaseGroupUiModel(
                        name = it.name,
                        items = it.items.map { item ->
                            // The summary is read-only, so every item callback does nothing
                            val callbacks = BasketItemMapper.ListenerParams(
                                removeByStepperListener = ::ignoreAction,
                                removeBySwipeListener = ::ignoreSecondaryAction,
                                itemClickListener = ::ignoreTextAction,
                                quantityIncreasedListener = ::ignoreIndexedAction,
                                quantityDecreasedListener = ::ignoreIndexedSecondaryAction,
                                quantityRestrictionReachedListener = ::ignoreToggle,
                                notesClickListener = ::ignoreTextSelection
                            )

                            // A fresh ListenerParams is built for every item. Each slot holds a
                            // reference to a private empty method whose parameter list fits that
                            // listener, for example (String, Int) for the quantity listeners.
                            purchaseItemUiModelFactory.mapItem(item, callbacks)
                        }
                    )
                }
                PurchaseSummaryUiModel(status = status, groupsUiModel = uiModels)
            }
        }
    }

    /**
     * The empty methods below are used only as listener references in toUiModel, and each one
     * ignores its arguments.
     */
    private fun ignoreAction() {
    }

    private fun ignoreSecondaryAction() {
    }

    private fun ignoreTextAction(text: String) {
    }

    private fun ignoreIndexedAction(text: String, index: Int) {
    }

    private fun ignoreIndexedSecondaryAction(text: String, index: Int) {
    }

    private fun ignoreToggle() {
    }

    private fun ignoreTextSelection(text: String) {
    }
}

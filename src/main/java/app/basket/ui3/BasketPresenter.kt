/*
 * Turns a basket lookup result into calls on a BasketView. Each render first hides the button or
 * shows it with the item count. It then acts on at most one pending one-shot event.
 */
package app.basket.ui3

import basket.BasketFinderResult
import app.order.GroupingMode
import result.Result

class BasketPresenter {
    fun render(view: BasketView, basketResult: Result<Unit, BasketFinderResult>) {
        when (basketResult) {
            is Result.Success -> {
                val model = basketResult.value
                // Example: a non-GROUP mode with 0 items hides the button. GROUP mode with 0 items
                // shows it with count 0, unless hide is set.
                val shouldHideBasketButton = model.hide ||
                    (model.basketMode != GroupingMode.GROUP && model.numberOfItems == 0)

                updateButtonState(view, model.numberOfItems, shouldHideBasketButton)

                // The when stops at the first event that yields true, so the later events are not
                // read in that render.
                when {
                    model.openBasketBottomSheet.getContentIfNotHandled() == true -> {
                        view.showFinderResult(model)
                    }
                    model.showBasketClearedInfo.getContentIfNotHandled() == true -> {
                        view.showUnavailable()
                    }
                    model.navigateToMenuScreen.getContentIfNotHandled() == true -> {
                        view.showMultipleResult(model)
                    }
                }
            }
            is Result.Error -> {
                // On error only the button is hidden, and no event is read.
                view.hideButton()
            }
        }
    }

    private fun updateButtonState(view: BasketView, numberOfBasketItems: Int, shouldHideButton: Boolean) {
        if (shouldHideButton) view.hideButton() else view.showButtonWithCount(numberOfBasketItems)
    }
}

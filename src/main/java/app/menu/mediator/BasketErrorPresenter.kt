/*
 * Keeps an observable list of display errors and forwards basket errors to BasketErrorHandler. The
 * events that handler emits are appended to the same list through handleError.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.display.UiEvent as DisplayError
import lists.mutate
import menu.basket.checkout.BasketErrorHandler

class BasketErrorPresenter(
    private val basketErrorNavigator: BasketErrorHandler,
) : BasketErrorView {
    /**
     * Each change assigns a new value to this LiveData so observers are notified; LiveData
     * requires such assignments on the main thread.
     */
    private val mutableErrors = MutableLiveData<List<DisplayError>>()
    override val errors: LiveData<List<DisplayError>> = mutableErrors

    private fun addErrorToList(
        error: DisplayError,
        list: MutableList<DisplayError>,
    ) {
        list.add(error)
    }

    private fun removeErrorFromList(
        error: DisplayError,
        list: MutableList<DisplayError>,
    ) {
        list.remove(error)
    }

    /**
     * Removes only the first equal entry; if no list was ever set, the value stays null.
     */
    override fun removeError(error: DisplayError) {
        mutableErrors.value = mutableErrors.value?.mutate {
            removeErrorFromList(error, this)
        }
    }

    override fun clearErrors() {
        mutableErrors.value = listOf()
    }

    /**
     * orEmpty lets the first error start a new list; duplicate errors are appended, not merged.
     */
    override fun handleError(error: DisplayError) {
        mutableErrors.value = mutableErrors.value.orEmpty().mutate {
            addErrorToList(error, this)
        }
    }

    /**
     * Fields are passed by position, so their order must follow the constructor of
     * BasketErrorHandler.Params.
     */
    override fun showBasketError(params: BasketErrorView.Params) {
        basketErrorNavigator.handleError(
            params = BasketErrorHandler.Params(
                params.basketError,
                params.editingBasket,
                params.locationInfo,
                params.restaurantName,
                params.participantRole,
                params.initiatorName,
                params.serviceTypesAvailable,
            ),
            onErrorEvent = ::handleError,
        )
    }
}

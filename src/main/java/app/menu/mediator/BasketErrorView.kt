/*
 * Declares the contract for showing basket errors: an observable errors list, calls to add, remove
 * or clear entries, and a Params bundle holding the basket state and context needed to present a
 * basket error.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import app.basket.display.UiEvent as DisplayError
import app.basket.display.LocationInfo
import app.basket4.ParticipantRole
import app.domain.FulfilmentMethod
import com.renvalio.basketapi.repository.BasketState

interface BasketErrorView {
    val errors: LiveData<List<DisplayError>>

    data class Params(
        val basketError: BasketState,
        val editingBasket: Boolean,
        val locationInfo: LocationInfo?,
        val restaurantName: String?,
        val participantRole: ParticipantRole?,
        val initiatorName: String?,
        val serviceTypesAvailable: List<FulfilmentMethod>,
    )

    fun removeError(error: DisplayError)

    fun clearErrors()
    fun handleError(error: DisplayError)
    fun showBasketError(params: Params)
}

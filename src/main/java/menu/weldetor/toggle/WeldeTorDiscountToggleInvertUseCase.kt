/*
 * Asks the server to switch the discount toggle of the displayed basket and publishes the outcome
 * into LiveData owned by the caller. Without a display basket or basket id it returns before
 * touching any state. Sync state brackets the repository call, set to started before it and to
 * complete after it, on both outcomes. On success the returned basket replaces the basket data. On
 * failure a warning is logged, and the toggle is redrawn in the state opposite the one requested,
 * with an error flag.
 */
package menu.weldetor.toggle

import androidx.lifecycle.MutableLiveData
import app.basket.display.DisplayBasket
import app.basket.events.SyncState
import app.basket4.Basket
import app.domain.DiscountState
import app.logging3.DebugLog
import app.tellenia.repository.WeldeTorDiscountToggleRepository
import result.Result as Result2

class WeldeTorDiscountToggleInvertUseCase(
    private val weldeTorDiscountToggleRepository: WeldeTorDiscountToggleRepository,
    private val logger: DebugLog,
) {
    data class Params(
        val newState: Boolean,
        val basketData: MutableLiveData<Basket?>,
        val syncData: MutableLiveData<SyncState?>,
        val displayBasketData: MutableLiveData<DisplayBasket?>,
    )

    suspend operator fun invoke(params: Params) {
        val displayBasket: DisplayBasket = params.displayBasketData.value ?: return
        val basketId: String = displayBasket.basketId ?: return

        /**
         * setValue requires the main thread, so invoke must run in a coroutine on the main thread.
         */
        params.syncData.setValue(SyncState.SyncStarted())
        when (val result = weldeTorDiscountToggleRepository.toggleWeldeTorDiscount(basketId, params.newState)) {
            is Result2.Success -> params.basketData.setValue(result.value)
            is Result2.Error -> {
                DebugLog.logWarning(
                    tag = "WeldeTorToggle",
                    message = "Couldn't change state of weldetor discount toggle | " +
                        "newState=${params.newState} | basketId=$basketId | " +
                        "error=${result.value}",
                )
                // If a request to turn the toggle on (newState=true) fails, the toggle shows
                // isChecked=false with hasError=true. A toggle that is not Visible is left as it
                // is.
                params.displayBasketData.mutateToggleState { currentState ->
                    invertToggleState(currentState, params)
                }
            }
        }
        params.syncData.setValue(SyncState.SyncComplete)
    }

    // Publishes a copy of the display basket with the visible stamp card toggle state replaced.
    private fun MutableLiveData<DisplayBasket?>.mutateToggleState(
        newState: (DiscountState.Visible) -> DiscountState.Visible,
    ) {
        value?.let { basket ->
            (basket.summary.weldeTorDiscountToggleState as? DiscountState.Visible)?.let { discountState ->
                setValue(basket.copy(summary = basket.summary.copy(weldeTorDiscountToggleState = newState(discountState))))
            }
        }
    }

    private fun invertToggleState(state: DiscountState.Visible, params: Params) = state.copy(
        isChecked = !params.newState,
        hasError = true,
    )
}

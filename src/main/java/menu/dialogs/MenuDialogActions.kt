/*
 * Presents menu errors to the user. handleError matches a UiEvent against known error types and
 * picks a response: a dialog built by OrderDialogs, a bottom sheet added to the parent fragment
 * manager, or a snackbar event posted to one of two view-model LiveData streams. Branches are
 * tried in order, so an event matching more than one type gets only the first response. Any other
 * UiEvent does nothing.
 */
package menu.dialogs

import androidx.fragment.app.Fragment
import app.allergy.OrderDialogs
import app.basket.display.CategoryDisplayItem
import app.basket.display.EditBasketEvent
import app.basket.display.EditBasketOfflineItems
import app.basket.display.InvalidBasketItems
import app.basket.display.ItemQuantityRestrictionReached
import app.basket.display.ItemQuantityRestrictionViolation
import app.basket.display.OfferContract
import app.basket.display.ParcelableDisplayModel
import app.basket.display.ReorderBasketInvalidItems
import app.basket.display.ReorderBasketNoItems
import app.basket.display.ReorderServiceTypeUnavailable
import app.basket.display.UiEvent
import app.basket.events.BackEvent
import app.basket.events.QuantityRestrictionViolationEvent
import app.livedata.SingleEvent
import app.resources4.ItemSelectorViewExtensions
import app.tracking.menu.itemsServiceTypeUnavailable
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.valvivan.ValviVanErrorBottomSheetFragment
import com.renvalio.menu.viewmodel.MenuViewModel

class MenuDialogActions(
    private val dialogBuilder: OrderDialogs,
    private val fragment: Fragment,
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger
) {

    private fun showValviVanError(error: ParcelableDisplayModel) {
        // The tag lookup stops a second sheet from stacking while one is still attached; the same
        // tag is used to show it.
        if (fragment.parentFragmentManager.findFragmentByTag("TAG_GROUP_ORDERING_ERROR") == null) {
            ValviVanErrorBottomSheetFragment.create(error)
                .show(fragment.parentFragmentManager, "TAG_GROUP_ORDERING_ERROR")
        }
    }

    /**
     * Gives a reached limit the same snackbar event as a violated one.
     */
    private fun showGenericError() {
        showSnackBar()
    }

    private fun showSnackBar() {
        // Decides which LiveData gets the event, depending on whether the fragment is shown inside
        // the item selector.
        if (ItemSelectorViewExtensions.isShownInItemSelector(fragment)) {
            // postValue can be called from any thread; wrapping the event in SingleEvent lets
            // observers consume it once.
            viewModel.getSnackBarEventsForItemSelector()
                .postValue(SingleEvent(QuantityRestrictionViolationEvent))
        } else {
            viewModel.getSnackBarEvent()
                .postValue(SingleEvent(QuantityRestrictionViolationEvent))
        }
    }

    private fun handleMenuError(error: OfferContract) {
        when (error) {
            is InvalidBasketItems -> {
                // Only this case, besides the dialog, logs an analytics event and dispatches
                // BackEvent to leave the current screen.
                dialogBuilder.showUnavailableItemsDialog()
                eventLogger.logEvent(itemsServiceTypeUnavailable())
                viewModel.dispatchUiEvent(BackEvent)
            }
            is EditBasketOfflineItems -> dialogBuilder.showUnavailableItemsDialog()
            is ReorderBasketNoItems -> dialogBuilder.showReorderNoItemsDialog()
            is ReorderBasketInvalidItems -> dialogBuilder.showReorderUnavailableItemsDialog()
            is ReorderServiceTypeUnavailable -> dialogBuilder.showReorderServiceTypeUnavailableDialog(
                error.restaurantName,
                error.serviceType
            )
        }
    }

    fun handleError(error: UiEvent) {
        // CategoryDisplayItem and EditBasketEvent are checked before OfferContract and
        // ParcelableDisplayModel, so their dialogs take priority if a type matches several
        // branches.
        when (error) {
            is CategoryDisplayItem -> dialogBuilder.showLocationError(error)
            is EditBasketEvent -> dialogBuilder.showErrorDialog(error)
            is OfferContract -> handleMenuError(error)
            is ParcelableDisplayModel -> showValviVanError(error)
            is ItemQuantityRestrictionViolation -> {
                showSnackBar()
            }
            is ItemQuantityRestrictionReached -> showGenericError()
        }
    }
}

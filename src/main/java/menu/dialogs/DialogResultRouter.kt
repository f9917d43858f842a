/*
 * Turns fragment results from order dialogs into analytics events and view-model UI events.
 * registerDialogListeners sets one result listener on the fragment for each
 * OrderDialogs.DialogAction entry, using the entry's name as the request key, and each listener
 * forwards to onDialogAction. onDialogAction switches on that key: most branches log a click event
 * and then dispatch a UI event, some only dispatch, and one only logs. Branches that act on a dish
 * read a DisplayPlaceholder from "item_actions" and dispatch nothing when it is absent. An
 * unmatched key is silently ignored.
 */
package menu.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.allergy.OrderDialogs
import app.basket.display.DisplayPlaceholder
import app.basket.events.ClosedBasketEvent
import app.basket.events.EmptyEvent
import app.basket.events.MoreRestaurantsEvent
import app.basket.events.OrderForCollectionEvent
import app.basket.events.OrderForDeliveryLaterEvent
import app.basket.events.OrderForLaterEvent
import app.basket.events.RetryEvent2
import app.tracking.menu.backToMenuClick
import app.tracking.menu.closedMoreRestaurantsClick
import app.tracking.menu.collectionMoreRestaurantsClick
import app.tracking.menu.collectionPreOrderClick
import app.tracking.menu.continueClick
import app.tracking.menu.deliveryLaterCollectionNowClick
import app.tracking.menu.deliveryLaterPreOrderClick
import app.tracking.menu.openingLaterMoreRestaurantsClick
import app.tracking.menu.openingLaterPreOrderClick
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.viewmodel.MenuViewModel

class DialogResultRouter(
    private val viewModel: MenuViewModel,
    private val eventLogger: EventLogger,
    private val dialogActions: DismissListener? = null
) {

    fun registerDialogListeners(fragment: Fragment) {
        // A branch in onDialogAction only fires when an enum entry's name equals one of its
        // literal strings, so renaming an entry silently disconnects its handler.
        OrderDialogs.DialogAction.entries.forEach { dialogAction ->
            fragment.setFragmentResultListener(dialogAction.name) { requestKey, bundle ->
                onDialogAction(requestKey, bundle)
            }
        }
    }

    fun onDialogAction(key: String, bundle: Bundle) {
        when (key) {
            "ERROR_RETRY" -> {
                // getBoolean yields false when the key is missing, so a retry without the flag
                // does not request a menu refresh.
                val refreshMenu = bundle.getBoolean("refresh_menu_required")
                viewModel.dispatchUiEvent(RetryEvent2(refreshMenu))
            }
            "COLLECTION_NOW" -> {
                eventLogger.logEvent(deliveryLaterCollectionNowClick())
                // The click is logged before this read, so analytics records it even when the
                // bundle carries no item and no order event follows.
                val item = bundle.getParcelable<DisplayPlaceholder>("item_actions")
                if (item != null) {
                    viewModel.dispatchUiEvent(OrderForCollectionEvent(item))
                }
            }
            "COLLECTION_ONLY_SWITCH_TO_COLLECTION" -> {
                eventLogger.logEvent(collectionPreOrderClick())
                val item = bundle.getParcelable<DisplayPlaceholder>("item_actions")
                if (item != null) {
                    viewModel.dispatchUiEvent(OrderForCollectionEvent(item))
                }
            }
            "PREORDER_FIND_PLACES_NEARBY" -> {
                eventLogger.logEvent(openingLaterMoreRestaurantsClick())
                viewModel.dispatchUiEvent(MoreRestaurantsEvent())
            }
            "REORDER_FIND_NEARBY_PLACES" -> {
                // Same event as PREORDER_FIND_PLACES_NEARBY, but no analytics click is logged for
                // the reorder dialog.
                viewModel.dispatchUiEvent(MoreRestaurantsEvent())
            }
            "REORDER_ORDER_FOR_COLLECTION" -> {
                // Only EmptyEvent is dispatched here, with no collection-specific event.
                viewModel.dispatchUiEvent(EmptyEvent)
            }
            "PREORDER_ORDER_FOR_LATER" -> {
                eventLogger.logEvent(openingLaterPreOrderClick())
                val item = bundle.getParcelable<DisplayPlaceholder>("item_actions")
                if (item != null) {
                    viewModel.dispatchUiEvent(OrderForLaterEvent(item))
                }
            }
            "MC_DONALDS_GO_BACK" -> {
                // Only logs the click; going back needs no view-model event.
                eventLogger.logEvent(backToMenuClick())
            }
            "MC_DONALDS_CONTINUE_ORDER" -> {
                eventLogger.logEvent(continueClick())
                // After the continue click is logged, ClosedBasketEvent moves the flow on.
                viewModel.dispatchUiEvent(ClosedBasketEvent)
            }
            "RESTAURANT_OFFLINE_FIND_PLACES_NEARBY" -> {
                eventLogger.logEvent(closedMoreRestaurantsClick())
                viewModel.dispatchUiEvent(MoreRestaurantsEvent())
            }
            "NOT_DELIVERABLE_LOCATION_COLLECTION" -> {
                viewModel.dispatchUiEvent(EmptyEvent)
            }
            "COLLECTION_ONLY_FIND_PLACES_NEARBY" -> {
                eventLogger.logEvent(collectionMoreRestaurantsClick())
                viewModel.dispatchUiEvent(MoreRestaurantsEvent())
            }
            "DELIVERY_LATER" -> {
                eventLogger.logEvent(deliveryLaterPreOrderClick())
                val item = bundle.getParcelable<DisplayPlaceholder>("item_actions")
                if (item != null) {
                    viewModel.dispatchUiEvent(OrderForDeliveryLaterEvent(item))
                }
            }
            "NOT_DELIVERABLE_LOCATION_FIND_PLACES_NEARBY" -> {
                // Unlike the offline and collection-only variants, this path logs no click.
                viewModel.dispatchUiEvent(MoreRestaurantsEvent())
            }
            "ERROR_DISMISS" -> {
                if (bundle.getBoolean("refresh_menu_required")) {
                    // Reached only when the flag is true and a listener was supplied, so a plain
                    // dismiss leaves the menu as is.
                    dialogActions?.onErrorDismissed()
                }
            }
        }
    }

    /**
     * Lets the host react when an error dialog closed and the menu needs refreshing.
     */
    interface DismissListener {
        fun onErrorDismissed()
    }
}

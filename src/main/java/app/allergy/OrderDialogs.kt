/*
 * Builds and shows the order screen's modal dialogs through JetDialog and two custom dialog
 * classes, taking every text from string resources through the held Context. Each show method
 * builds a dialog spec and tags its buttons with DialogAction names or literal keys, adding
 * "item_actions" or "refresh_menu_required" bundles where a button must carry data back. It then
 * shows the dialog on the FragmentManager under a fixed fragment tag. Most methods look that tag
 * up first and do nothing if a fragment already holds it, so repeated calls don't stack copies.
 * The delivery-fees, non-deliverable-location, stadium-map and reminder dialogs skip that check,
 * and a null FragmentManager makes every show method show nothing.
 */
package app.allergy

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.basket.display.CategoryDisplayItem
import app.basket.display.DisplayDeliveryFees
import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplaySchedule
import app.basket.display.DoesNotDeliverToLocation
import app.basket.display.EditBasket
import app.basket.display.EditBasketEvent
import app.basket.display.EditBasketMaxSizeReached
import app.basket.display.EditBasketNoInternet
import app.basket.display.ReorderLocationUndeliverable
import app.basket.display.SyncFailure
import app.domain.FulfilmentMethod
import app.logging3.DebugLog
import app.resources4.LayoutResources
import app.resources4.StringResources2 as StringResources
import com.privomex.widgets.legacy.ui.JetDialog
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog
import com.renvalio.menu.ui.widget.StadiumMapsDialog
import currency.CurrencyFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * context resolves every string. fragmentManager may be null, and every show method then returns
 * without showing anything, though some still build their text first.
 */
class OrderDialogs(
    private val context: Context,
    private val fragmentManager: FragmentManager?
) {

    companion object {}

    // Tags reported back by the dialogs' call-to-action buttons
    enum class DialogAction {
        /**
         * Dialogs pass each constant's name as the button tag string, so renaming a constant
         * changes the value any listener compares against.
         */
        RESTAURANT_OFFLINE_FIND_PLACES_NEARBY,
        COLLECTION_ONLY_SWITCH_TO_COLLECTION,
        COLLECTION_ONLY_FIND_PLACES_NEARBY,
        PREORDER_ORDER_FOR_LATER,
        PREORDER_FIND_PLACES_NEARBY,
        COLLECTION_NOW,
        DELIVERY_LATER,
        NOT_DELIVERABLE_LOCATION_FIND_PLACES_NEARBY,
        NOT_DELIVERABLE_LOCATION_COLLECTION,
        REORDER_NO_ITEMS,
        /**
         * ERROR_RETRY tags the error dialog's tertiary button, and ERROR_DISMISS is the tag given
         * for dismissing that dialog.
         */
        ERROR_RETRY,
        ERROR_DISMISS,
        MC_DONALDS_CONTINUE_ORDER,
        MC_DONALDS_GO_BACK,
        REORDER_ORDER_FOR_COLLECTION,
        REORDER_FIND_NEARBY_PLACES
    }

    /**
     * This is an inner class so that it can reach the outer context for string lookup.
     */
    inner class NonDeliverableMessage {
        fun formatNonDeliverableMessage(location: String): String {
            // isBlank covers empty and whitespace-only input, so "  " gets the generic body while
            // "SW1" is inserted into the address text. The two conditions cover every string, so
            // the else branch is never reached.
            return when {
                location.isBlank() -> context.getString(StringResources.non_deliverable_location_dialog_body)
                location.isNotBlank() -> context.getString(
                    StringResources.non_deliverable_location_with_address_dialog_body,
                    location
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    private fun buildDeliveryFeesMessage(moneyFormatter: CurrencyFormatter, displayDeliveryFees: DisplayDeliveryFees): String {
        // The value is formatted before the zero check, so formatWithTruncation(…, true) also runs
        // when its result goes unused.
        val formattedMinimumOrderValue = moneyFormatter.formatWithTruncation(displayDeliveryFees.minimumOrderValue, true)
        // This is an exact Double comparison: only a minimum of exactly 0.0 gets the no-minimum
        // text, and any other value, such as 10.0, gets the formatted amount in the minimum-order
        // text.
        return if (displayDeliveryFees.minimumOrderValue == 0.0) {
            context.getString(StringResources.delivery_fees_info_dialog_no_minimum_order)
        } else {
            context.getString(StringResources.delivery_fees_info_dialog_minimum_order_value, formattedMinimumOrderValue)
        }
    }

    /**
     * No duplicate-tag check is made here, so each call shows another
     * "postcode_not_deliverable_dialog". It is reached through showLocationError for
     * DoesNotDeliverToLocation.
     */
    private fun showNonDeliverableLocationDialog(
        userLocation: String,
        serviceTypesAvailable: List<FulfilmentMethod>
    ) {
        val message = NonDeliverableMessage().formatNonDeliverableMessage(userLocation)
        @Suppress("ComplexCondition")
        val showTertiaryButton = serviceTypesAvailable.contains(FulfilmentMethod.COLLECTION)
        fragmentManager?.let {
            JetDialog.newInstance(
                JetDialog.build(
                    title = context.getString(StringResources.non_deliverable_location_dialog_title),
                    message = message,
                    primaryCallToAction = context.getString(StringResources.non_deliverable_location_dialog_cta_primary),
                    primaryCallToActionTag = DialogAction.NOT_DELIVERABLE_LOCATION_FIND_PLACES_NEARBY.name,
                    tertiaryCallToAction = if (showTertiaryButton) context.getString(StringResources.non_deliverable_location_dialog_cta_tertiary) else null,
                    tertiaryCallToActionTag = if (showTertiaryButton) DialogAction.NOT_DELIVERABLE_LOCATION_COLLECTION.name else null
                )
            ).show(it, "postcode_not_deliverable_dialog")
        }
    }

    fun showCollectionNowDeliveryLaterDialog(itemActions: DisplayPlaceholder, fromTime: String) {
        // takeUnless turns the manager into null when a fragment already has this dialog's tag, so
        // the let block below is skipped.
        fragmentManager?.takeUnless { manager ->
            val dialogExists = manager.findFragmentByTag("collection_now_delivery_later_dialog")
            dialogExists != null
        }?.let {
            // The title reuses the same-day delivery heading filled with fromTime. Both buttons
            // carry itemActions under "item_actions", so either choice hands the listener the same
            // item data.
            JetDialog.newInstance(
                JetDialog.build(
                    title = context.getString(
                        StringResources.preorder_delivery_same_day_dialog_heading,
                        fromTime
                    ),
                    message = context.getString(StringResources.preorder_collection_now_delivery_later_dialog_body),
                    primaryCallToAction = context.getString(StringResources.preorder_collection_now_delivery_later_dialog_button_1),
                    primaryCallToActionTag = DialogAction.COLLECTION_NOW.name,
                    primaryCallToActionArguments = bundleOf(
                        "item_actions" to itemActions
                    ),
                    tertiaryCallToAction = context.getString(StringResources.preorder_collection_now_delivery_later_dialog_button_2),
                    tertiaryCallToActionTag = DialogAction.DELIVERY_LATER.name,
                    tertiaryCallToActionArguments = bundleOf(
                        "item_actions" to itemActions
                    )
                )
            ).show(it, "collection_now_delivery_later_dialog")
        }
    }

    fun showDeliveryFeesInfoDialog(displayDeliveryFees: DisplayDeliveryFees, moneyFormatter: CurrencyFormatter) {
        // The message is built even when fragmentManager is null, in which case it is discarded.
        val deliveryFeesMessage = buildDeliveryFeesMessage(moneyFormatter, displayDeliveryFees)

        fragmentManager?.let {
            // Unlike the plain dialogs, this one uses a custom layout and is shown through
            // DeliveryFeeInfoDialog. It makes no duplicate check, and its single close button has
            // no tag.
            val builder = JetDialog.build(
                title = context.getString(StringResources.delivery_fees_info_dialog_title),
                message = deliveryFeesMessage,
                primaryCallToAction = context.getString(StringResources.delivery_fees_info_dialog_close),
                customLayoutRes = LayoutResources.layout_delivery_fees_info_view
            )
            // Puts the DisplayDeliveryFees object itself into the built spec under
            // "delivery_fees", next to the formatted message text.
            builder.putParcelable("delivery_fees", displayDeliveryFees)

            DeliveryFeeInfoDialog.newInstance(builder)
                .show(it, "delivery_fees_info_dialog")
        }
    }

    fun showLocationError(locationError: CategoryDisplayItem) {
        // Only DoesNotDeliverToLocation and ReorderLocationUndeliverable open a dialog. Every
        // other CategoryDisplayItem is logged at info level and nothing is shown.
        when (locationError) {
            is DoesNotDeliverToLocation -> showNonDeliverableLocationDialog(
                locationError.location,
                locationError.serviceTypesAvailable
            )
            is ReorderLocationUndeliverable -> {
                showReorderLocationUndeliverableDialog(locationError.restaurantName)
            }
            else -> DebugLog.logInfo("Unhandled location error $locationError")
        }
    }

    fun showMcDonaldsReminderDialog() {
        // Shows a reminder with continue and go-back buttons and a custom layout. It makes no
        // duplicate-tag check, so each call adds another "tag_mcdonalds_reminder".
        fragmentManager?.let { manager ->
            JetDialog.newInstance(
                JetDialog.build(
                    title = context.getString(StringResources.mcdonalds_reminder_no_deliveries_title),
                    message = context.getString(StringResources.mcdonalds_reminder_no_deliveries_body),
                    primaryCallToAction = context.getString(StringResources.mcdonalds_reminder_button_proceed_to_checkout),
                    primaryCallToActionTag = DialogAction.MC_DONALDS_CONTINUE_ORDER.name,
                    tertiaryCallToAction = context.getString(StringResources.mcdonalds_reminder_button_go_back),
                    tertiaryCallToActionTag = DialogAction.MC_DONALDS_GO_BACK.name,
                    customLayoutRes = LayoutResources.view_mcdonalds_reminder_contamination
                )
            ).show(manager, "tag_mcdonalds_reminder")
        }
    }

    fun showOfflineDialog() {
        // The tag lookup happens once, before takeIf. The block runs only when the manager is
        // non-null and no "offline_dialog" fragment exists.
        val offlineDialogExists = fragmentManager?.findFragmentByTag("offline_dialog")
        fragmentManager?.takeIf { offlineDialogExists == null }
            ?.let {
                // This dialog has a single find-places button and carries no item data.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.temp_offline_dialog_heading),
                        message = context.getString(StringResources.temp_offline_dialog_body),
                        primaryCallToAction = context.getString(StringResources.more_places_nearby_dialog_button),
                        primaryCallToActionTag = DialogAction.RESTAURANT_OFFLINE_FIND_PLACES_NEARBY.name
                    )
                ).show(it, "offline_dialog")
            }
    }

    fun showCollectionOnlyDialog(itemActions: DisplayPlaceholder) {
        val collectionOnlyDialogExists = fragmentManager?.findFragmentByTag("collection_only_dialog")
        fragmentManager?.takeIf { collectionOnlyDialogExists == null }
            ?.let {
                // Only the switch-to-collection button carries itemActions under "item_actions";
                // the find-places button sends its tag alone.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.collection_only),
                        message = context.getString(StringResources.open_for_collection_only_dialog_body),
                        primaryCallToAction = context.getString(StringResources.open_for_collection_only_dialog_button_1),
                        primaryCallToActionTag = DialogAction.COLLECTION_ONLY_SWITCH_TO_COLLECTION.name,
                        primaryCallToActionArguments = bundleOf(
                            "item_actions" to itemActions
                        ),
                        tertiaryCallToAction = context.getString(StringResources.open_for_collection_only_dialog_button_2),
                        tertiaryCallToActionTag = DialogAction.COLLECTION_ONLY_FIND_PLACES_NEARBY.name
                    )
                ).show(it, "collection_only_dialog")
            }
    }

    @Suppress("LongParameterList")
    fun showPreorderDialog(
        itemActions: DisplayPlaceholder,
        schedule: DisplaySchedule,
        isCollectionOnly: Boolean,
        isOpenForCollectionPreorder: Boolean,
        serviceType: FulfilmentMethod
    ) {
        // This dialog is deduplicated under "preorder_dialog", which differs from
        // showPreorderWarning's tag, so the two can be open together.
        val preorderDialogExists = fragmentManager?.findFragmentByTag("preorder_dialog")
        fragmentManager?.takeIf { preorderDialogExists == null }
            ?.let {
                // Branches are tried in order. A same-day collection-only schedule takes the
                // collection-only title whatever serviceType is. Any other same-day case picks the
                // heading by serviceType. A different day gives the another-day heading.
                val title = when {
                    schedule.isSameDay && isCollectionOnly -> context.getString(StringResources.collection_only)
                    // This inner when has no else, so its three cases must cover every
                    // FulfilmentMethod; adding a value stops this from compiling. DINE_IN gives an
                    // empty title.
                    schedule.isSameDay -> when (serviceType) {
                        FulfilmentMethod.COLLECTION -> context.getString(
                            StringResources.preorder_collection_same_day_dialog_heading,
                            schedule.fromTime
                        )
                        FulfilmentMethod.DELIVERY -> context.getString(
                            StringResources.preorder_delivery_same_day_dialog_heading,
                            schedule.fromTime
                        )
                        FulfilmentMethod.DINE_IN -> ""
                    }
                    else -> context.getString(
                        StringResources.preorder_another_day_dialog_heading,
                        schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                        schedule.fromTime
                    )
                }

                // isCollectionOnly wins over isOpenForCollectionPreorder. When both are true, the
                // collection-only body filled with fromTime is used, and when neither is true, the
                // delivery-only body.
                val message = when {
                    isCollectionOnly -> context.getString(StringResources.preorder_collection_only_dialog_body, schedule.fromTime)
                    isOpenForCollectionPreorder -> context.getString(StringResources.preorder_dialog_body)
                    else -> context.getString(StringResources.preorder_delivery_only_dialog_body)
                }

                // Only the label varies with isCollectionOnly; the tag below stays
                // PREORDER_ORDER_FOR_LATER either way.
                val cta1 = if (isCollectionOnly) context.getString(StringResources.preorder_collection_only_dialog_button_1)
                else context.getString(StringResources.preorder_dialog_button_1)

                // itemActions travels only with the order-for-later button. The find-places button
                // sends PREORDER_FIND_PLACES_NEARBY without data.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = title,
                        message = message,
                        primaryCallToAction = cta1,
                        primaryCallToActionTag = DialogAction.PREORDER_ORDER_FOR_LATER.name,
                        primaryCallToActionArguments = bundleOf(
                            "item_actions" to itemActions
                        ),
                        tertiaryCallToAction = context.getString(StringResources.more_places_nearby_dialog_button),
                        tertiaryCallToActionTag = DialogAction.PREORDER_FIND_PLACES_NEARBY.name
                    )
                ).show(it, "preorder_dialog")
            }
    }

    /**
     * Warns that the restaurant takes only preorders right now: browsing on clears the warning
     * ("key_browse_menu", as the offline warning's), or the user looks for open places nearby.
     */
    fun showPreorderWarning() {
        // This is deduplicated under "tag_preorder_warning", separate from "preorder_dialog" and
        // from the offline dialog whose heading it reuses.
        val preorderWarningExists = fragmentManager?.findFragmentByTag("tag_preorder_warning")
        fragmentManager?.takeIf { preorderWarningExists == null }
            ?.let {
                // The primary tag is a literal string rather than a DialogAction name, so a
                // listener that matches only DialogAction names won't recognise it.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.temp_offline_dialog_heading),
                        message = context.getString(StringResources.preorder_dialog_body),
                        primaryCallToAction = context.getString(StringResources.preorder_dialog_browse_anyway),
                        primaryCallToActionTag = "key_browse_menu",
                        tertiaryCallToAction = context.getString(StringResources.preorder_dialog_find_open_places),
                        tertiaryCallToActionTag = DialogAction.PREORDER_FIND_PLACES_NEARBY.name
                    )
                ).show(it, "tag_preorder_warning")
            }
    }

    /**
     * A single OK button with no tag and no data, shown once per "tag_reorder_unavailable_items".
     */
    fun showReorderUnavailableItemsDialog() {
        val reorderUnavailableItemsDialogExists =
            fragmentManager?.findFragmentByTag("tag_reorder_unavailable_items")
        fragmentManager?.takeIf { reorderUnavailableItemsDialogExists == null }
            ?.let {
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.reorder_unavailable_items_title),
                        message = context.getString(StringResources.reorder_unavailable_items_body),
                        primaryCallToAction = context.getString(StringResources.unavailable_items_ok)
                    )
                ).show(it, "tag_reorder_unavailable_items")
            }
    }

    /**
     * This is reached directly and also from showLocationError for ReorderLocationUndeliverable,
     * so both paths share the one duplicate check on this tag.
     */
    fun showReorderLocationUndeliverableDialog(restaurantName: String) {
        val reorderLocationUndeliverableDialogExists =
            fragmentManager?.findFragmentByTag("reorder_location_undeliverable_dialog")
        fragmentManager?.takeIf { reorderLocationUndeliverableDialogExists == null }
            ?.let {
                // restaurantName is inserted into the title only. The buttons tag
                // REORDER_ORDER_FOR_COLLECTION and REORDER_FIND_NEARBY_PLACES.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(
                            StringResources.reorder_location_undeliverable_error_title,
                            restaurantName
                        ),
                        message = context.getString(StringResources.reorder_location_undeliverable_error_body),
                        primaryCallToAction = context.getString(StringResources.reorder_location_undeliverable_primary_button_text),
                        primaryCallToActionTag = DialogAction.REORDER_ORDER_FOR_COLLECTION.name,
                        tertiaryCallToAction = context.getString(StringResources.reorder_location_undeliverable_secondary_button_text),
                        tertiaryCallToActionTag = DialogAction.REORDER_FIND_NEARBY_PLACES.name
                    )
                ).show(it, "reorder_location_undeliverable_dialog")
            }
    }

    fun showReorderNoItemsDialog() {
        val reorderNoItemsDialogExists =
            fragmentManager?.findFragmentByTag("tag_reorder_no_items")
        fragmentManager?.takeIf { reorderNoItemsDialogExists == null }
            ?.let {
                // A single button with no tag and no data.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.reorder_no_items_title),
                        message = context.getString(StringResources.reorder_no_items_body),
                        primaryCallToAction = context.getString(StringResources.reorder_no_items_primary_action)
                    )
                ).show(it, "tag_reorder_no_items")
            }
    }

    fun showReorderServiceTypeUnavailableDialog(restaurantName: String, serviceType: String) {
        val reorderServiceTypeUnavailableDialogExists =
            fragmentManager?.findFragmentByTag("tag_reorder_service_type_unavailable")
        fragmentManager?.takeIf { reorderServiceTypeUnavailableDialogExists == null }
            ?.let {

                // serviceType is lowercased before it is compared with each rawValue, so a match
                // needs rawValue itself to be lowercase. Anything unmatched gets the same title as
                // collection.
                val title = when (serviceType.lowercase()) {
                    FulfilmentMethod.COLLECTION.rawValue ->
                        context.getString(StringResources.preorder_dialog_restaurant_closed_collection_at_the_moment, restaurantName)
                    FulfilmentMethod.DELIVERY.rawValue ->
                        context.getString(StringResources.preorder_dialog_restaurant_not_delivering_at_the_moment, restaurantName)
                    else ->
                        context.getString(StringResources.preorder_dialog_restaurant_closed_collection_at_the_moment, restaurantName)
                }

                // The message match also lowercases serviceType first.
                // Anything unmatched gets the delivery-now text.
                val message = when (serviceType.lowercase()) {
                    // The message is crossed with the title: closed for collection pairs with the
                    // delivery-now text, and not delivering pairs with the collection-now text.
                    FulfilmentMethod.COLLECTION.rawValue ->
                        context.getString(StringResources.preorder_dialog_but_delivery_now)
                    FulfilmentMethod.DELIVERY.rawValue ->
                        context.getString(StringResources.preorder_dialog_but_collection_now)
                    else ->
                        context.getString(StringResources.preorder_dialog_but_delivery_now)
                }

                // The continue button has no tag. Only the find-open-places button reports an
                // action, PREORDER_FIND_PLACES_NEARBY.
                JetDialog.newInstance(
                    JetDialog.build(
                        title = title,
                        message = message,
                        primaryCallToAction = context.getString(StringResources.preorder_dialog_continue),
                        tertiaryCallToAction = context.getString(StringResources.preorder_dialog_find_open_places),
                        tertiaryCallToActionTag = DialogAction.PREORDER_FIND_PLACES_NEARBY.name
                    )
                ).show(it, "tag_reorder_service_type_unavailable")
            }
    }

    fun showStadiumMapsDialog(url: String?) {
        // It makes no duplicate-tag check and has no message text, only a title, a button and a
        // custom layout.
        fragmentManager?.let {
            val builder = JetDialog.build(
                title = context.getString(StringResources.stadium_map_dialog_title),
                primaryCallToAction = context.getString(StringResources.stadium_map_dialog_button_text),
                customLayoutRes = LayoutResources.layout_stadium_maps_dialog_view
            )
            // url goes in unchanged, including when it is null, under "stadiumMapsDialogUrl".
            builder.putString("stadiumMapsDialogUrl", url)

            StadiumMapsDialog.newInstance(builder)
                .show(it, "stadium_maps_dialog")
        }
    }

    @Suppress("ComplexMethod")
    fun showErrorDialog(displayError: EditBasketEvent) {
        fragmentManager?.let {
            // The return inside the inline let leaves showErrorDialog itself, so nothing is shown
            // while an "error_dialog" fragment exists.
            val errorDialogExists = it.findFragmentByTag("error_dialog")
            if (errorDialogExists != null) return
            // Each of these four when expressions lists the same six EditBasketEvent types. Any
            // other subtype reaches the else branch and throws NoWhenBranchMatchedException.
            val title = when (displayError) {
                is SyncFailure.Http,
                is SyncFailure.Unknown,
                -> context.getString(StringResources.generic_error_dialog_title)
                is SyncFailure.Connection,
                is EditBasketNoInternet,
                -> context.getString(StringResources.connection_error_dialog_title)
                is EditBasket,
                -> context.getString(StringResources.edit_basket_error_dialog_title)
                is EditBasketMaxSizeReached,
                -> context.getString(StringResources.edit_basket_max_quantity_error_dialog_title)
                is SyncFailure.RefreshRequired,
                -> context.getString(StringResources.edit_basket_menu_refresh_required_dialog_title)
                else -> throw NoWhenBranchMatchedException()
            }

            val message = when (displayError) {
                is SyncFailure.Http,
                is SyncFailure.Unknown,
                -> context.getString(StringResources.generic_error_dialog_body)
                is SyncFailure.Connection,
                is EditBasketNoInternet,
                -> context.getString(StringResources.connection_error_dialog_body)
                is EditBasket,
                -> context.getString(StringResources.edit_basket_error_dialog_body)
                is EditBasketMaxSizeReached,
                -> context.getString(StringResources.edit_basket_max_quantity_error_dialog_body)
                is SyncFailure.RefreshRequired -> context.getString(StringResources.edit_basket_menu_refresh_required_dialog_body)
                else -> throw NoWhenBranchMatchedException()
            }

            // This label is null for the basket-edit errors. SyncFailure.Http, Unknown and
            // Connection get the generic action, and RefreshRequired gets the refresh action.
            val primaryButtonLabel = when (displayError) {
                is SyncFailure.Http,
                is SyncFailure.Unknown,
                is SyncFailure.Connection,
                -> context.getString(StringResources.generic_error_dialog_action)
                is EditBasket,
                is EditBasketNoInternet,
                is EditBasketMaxSizeReached,
                ->
                    null
                is SyncFailure.RefreshRequired -> context.getString(StringResources.edit_basket_menu_refresh_required_dialog_action)
                else -> throw NoWhenBranchMatchedException()
            }

            // This label is non-null only for EditBasket, EditBasketNoInternet and
            // EditBasketMaxSizeReached, which all share one label. It is null in every case where
            // primaryButtonLabel is set.
            val secondaryButtonLabel = when (displayError) {
                is SyncFailure.Http,
                is SyncFailure.Unknown,
                is SyncFailure.Connection,
                ->
                    null
                is EditBasket,
                -> context.getString(StringResources.edit_basket_error_dialog_action)
                is EditBasketNoInternet,
                -> context.getString(StringResources.edit_basket_error_dialog_action)
                is EditBasketMaxSizeReached,
                -> context.getString(StringResources.edit_basket_error_dialog_action)
                is SyncFailure.RefreshRequired,
                -> null
                else -> throw NoWhenBranchMatchedException()
            }

            // secondaryButtonLabel fills the untagged primary slot, and primaryButtonLabel fills
            // the tertiary slot tagged ERROR_RETRY. For example, Http gives a retry button only,
            // EditBasket gives an untagged button only, and RefreshRequired gives a retry button
            // whose bundle holds refresh_menu_required = true, with the same flag in the dismiss
            // bundle.
            JetDialog.newInstance(
                JetDialog.build(
                    title,
                    message,
                    primaryCallToAction = secondaryButtonLabel,
                    tertiaryCallToAction = primaryButtonLabel,
                    tertiaryCallToActionTag = DialogAction.ERROR_RETRY.name,
                    tertiaryCallToActionArguments = bundleOf(
                        "refresh_menu_required" to (displayError is SyncFailure.RefreshRequired)
                    ),
                    dismissTag = DialogAction.ERROR_DISMISS.name,
                    dismissArguments = bundleOf(
                        "refresh_menu_required" to (displayError is SyncFailure.RefreshRequired)
                    )
                )
            )
                .show(it, "error_dialog")
        }
    }

    fun showUnavailableItemsDialog() {
        // A single OK button with no tag, shown once per "tag_unavailable_items".
        val unavailableItemsDialogExists = fragmentManager?.findFragmentByTag("tag_unavailable_items")
        fragmentManager?.takeIf { unavailableItemsDialogExists == null }
            ?.let {
                JetDialog.newInstance(
                    JetDialog.build(
                        title = context.getString(StringResources.unavailable_items_title),
                        message = context.getString(StringResources.unavailable_items_body),
                        primaryCallToAction = context.getString(StringResources.unavailable_items_ok)
                    )
                ).show(it, "tag_unavailable_items")
            }
    }
}

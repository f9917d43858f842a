/*
 * Decides which preorder dialog, if any, to show for a restaurant's current service state, and
 * fills it with localized texts and the caller's button keys. buildDialog checks the offline case
 * first and then hands off to the delivery or the collection builder according to the current
 * fulfilment method. Each builder tests its conditions in a fixed order, so the first match wins,
 * and it returns null when none applies, meaning no dialog. formatSchedule turns a schedule into
 * the opening-time text placed into titles and descriptions.
 */
package app.menu.preorder

import app.basket.display.DisplaySchedule
import app.basket.display.ServiceTypeStatus
import app.domain.FulfilmentMethod
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import preorder.PreorderDialogUiModel
import java.time.format.TextStyle
import java.util.Locale

internal class PreorderDialogFactory {

    /**
     * The three key strings are copied unchanged into every dialog as its button and cancel keys.
     * partnerName fills the name placeholder of each title.
     */
    data class Params(
        val serviceTypeStatus: ServiceTypeStatus,
        val partnerName: String,
        val seeOpenPlacesKey: String,
        val browseMenuKey: String,
        val cancelKey: String
    )

    /**
     * Returns null for any current service type other than delivery or collection, unless the
     * restaurant is offline.
     */
    fun buildDialog(params: Params): PreorderDialogUiModel? {
        val status = params.serviceTypeStatus

        // Restaurant offline
        if (status.isRestaurantOffline) {
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_not_taking_orders, FormatArg.StringArg(params.partnerName)),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                ctaButtonKey = params.seeOpenPlacesKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_browse_anyway),
                secondaryButtonKey = params.browseMenuKey,
                cancelKey = params.cancelKey
            )
        }

        // Delivery service - multiple scenarios
        if (status.currentServiceType == FulfilmentMethod.DELIVERY) {
            return buildDeliveryDialog(params)
        }

        // Collection service - multiple scenarios
        if (status.currentServiceType == FulfilmentMethod.COLLECTION) {
            return buildCollectionDialog(params)
        }

        // Any other service type - no dialog
        return null
    }

    /**
     * The first branch catches every delivery-and-collection restaurant that can take delivery
     * preorders but is not open for delivery now. It does not look at the collection flags. The
     * two branches after it also need delivery preorder, so they are reached only when delivery is
     * open now. Example: both services, delivery preorder true and delivery open false returns the
     * first dialog even if collection preorder is false.
     */
    private fun buildDeliveryDialog(params: Params): PreorderDialogUiModel? {
        val status = params.serviceTypeStatus
        val serviceInfo = status.serviceInfo

        // Delivery and collection: delivery is unavailable, collection is available
        if (status.isDeliveryAndCollection && serviceInfo.isOpenForDeliveryPreorder && !serviceInfo.isOpenForDelivery) {
            // The description's format argument is also built from the delivery schedule, not from
            // the collection one.
            val deliverySchedule = formatSchedule(serviceInfo.schedules.delivery)
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_starts_delivering_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(deliverySchedule)),
                description = UiText.resource(StringResources.preorder_dialog_delivery_from_collection_now, FormatArg.StringArg(formatSchedule(serviceInfo.schedules.delivery))),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Delivery and collection: same opening time
        if (status.isDeliveryAndCollection && serviceInfo.isOpenForDeliveryPreorder && serviceInfo.isOpenForCollectionPreorder && serviceInfo.isTheSameTime) {
            // Because both times are the same, the delivery schedule stands for both in the title.
            val schedule = serviceInfo.schedules.delivery
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.menu_opens_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(formatSchedule(schedule))),
                description = UiText.resource(StringResources.preorder_dialog_delivery_or_collection_later),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Delivery and collection: different opening times
        if (status.isDeliveryAndCollection && serviceInfo.isOpenForDeliveryPreorder && serviceInfo.isOpenForCollectionPreorder && !serviceInfo.isTheSameTime) {
            // The title shows the delivery time and the description shows the collection time,
            // each formatted on its own.
            val deliverySchedule = serviceInfo.schedules.delivery
            val collectionSchedule = serviceInfo.schedules.collection
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_starts_delivering_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(formatSchedule(deliverySchedule))),
                description = UiText.resource(StringResources.preorder_dialog_collection_opens_at_delivery_later, FormatArg.StringArg(formatSchedule(collectionSchedule))),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only delivery: delivery is available
        if (status.isOnlyDelivery && serviceInfo.isOpenForDeliveryPreorder) {
            val deliverySchedule = serviceInfo.schedules.delivery
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_starts_delivering_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(formatSchedule(deliverySchedule))),
                description = UiText.resource(StringResources.preorder_dialog_delivery_later),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_order_delivery_later),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only collection: collection is open now
        if (status.isOnlyCollection && serviceInfo.isOpenForCollection) {
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_not_delivering_at_the_moment, FormatArg.StringArg(params.partnerName)),
                description = UiText.resource(StringResources.preorder_dialog_but_collection_now),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only collection: collection is available, delivery not available
        if (status.isOnlyCollection && serviceInfo.isOpenForCollectionPreorder) {
            // This branch is reached only when collection is not open now. Its description names
            // the formatted collection schedule.
            val collectionSchedule = serviceInfo.schedules.collection
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_not_delivering_at_the_moment, FormatArg.StringArg(params.partnerName)),
                description = UiText.resource(StringResources.preorder_dialog_but_collection_at, FormatArg.StringArg(formatSchedule(collectionSchedule))),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Reached when no branch matched. Examples are a delivery-only restaurant without delivery
        // preorder, or both services with delivery preorder off.
        return null
    }

    /**
     * Mirrors the delivery builder with the two services swapped. The first branch needs
     * collection to be closed now but open for preorder, and it does not look at the delivery
     * flags.
     */
    private fun buildCollectionDialog(params: Params): PreorderDialogUiModel? {
        val status = params.serviceTypeStatus
        val serviceInfo = status.serviceInfo

        // Delivery and collection: collection is unavailable, delivery is available
        if (status.isDeliveryAndCollection && !serviceInfo.isOpenForCollection && serviceInfo.isOpenForCollectionPreorder) {
            val collectionSchedule = formatSchedule(serviceInfo.schedules.collection)
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_opens_collection_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(collectionSchedule)),
                description = UiText.resource(StringResources.preorder_dialog_but_delivery_now),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Delivery and collection: same opening time
        if (status.isDeliveryAndCollection && serviceInfo.isOpenForDeliveryPreorder && serviceInfo.isOpenForCollectionPreorder && serviceInfo.isTheSameTime) {
            // Because both times are the same, the collection schedule stands for both in the
            // title.
            val schedule = serviceInfo.schedules.collection
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.menu_opens_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(formatSchedule(schedule))),
                description = UiText.resource(StringResources.preorder_dialog_collection_or_delivery_later),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Delivery and collection: different opening times
        if (status.isDeliveryAndCollection && serviceInfo.isOpenForDeliveryPreorder && serviceInfo.isOpenForCollectionPreorder && !serviceInfo.isTheSameTime) {
            val collectionSchedule = serviceInfo.schedules.collection
            val deliverySchedule = serviceInfo.schedules.delivery
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_opens_collection_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(formatSchedule(collectionSchedule))),
                description = UiText.resource(StringResources.preorder_dialog_delivery_opens_at_collection_later, FormatArg.StringArg(formatSchedule(deliverySchedule))),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only collection: collection is available
        if (status.isOnlyCollection && serviceInfo.isOpenForCollectionPreorder) {
            // This branch is the only one in this builder whose primary button text offers
            // ordering collection later. Its key is still the browse key.
            val schedule = formatSchedule(serviceInfo.schedules.collection)
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_opens_collection_at, FormatArg.StringArg(params.partnerName), FormatArg.StringArg(schedule)),
                description = UiText.resource(StringResources.preorder_dialog_collection_later),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_order_collection_later),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only delivery: delivery is open now
        if (status.isOnlyDelivery && serviceInfo.isOpenForDelivery) {
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_closed_collection_at_the_moment, FormatArg.StringArg(params.partnerName)),
                description = UiText.resource(StringResources.preorder_dialog_but_get_delivery_now),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_continue),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Only delivery: delivery is available
        if (status.isOnlyDelivery && serviceInfo.isOpenForDeliveryPreorder) {
            // Reached only when delivery is not open now. The formatted delivery schedule goes
            // into the description, not the title.
            val schedule = formatSchedule(serviceInfo.schedules.delivery)
            return PreorderDialogUiModel(
                title = UiText.resource(StringResources.preorder_dialog_restaurant_closed_collection_at_the_moment, FormatArg.StringArg(params.partnerName)),
                description = UiText.resource(StringResources.preorder_dialog_but_delivery_from, FormatArg.StringArg(schedule)),
                ctaButtonText = UiText.resource(StringResources.preorder_dialog_order_delivery_later),
                ctaButtonKey = params.browseMenuKey,
                secondaryButtonText = UiText.resource(StringResources.preorder_dialog_find_open_places),
                secondaryButtonKey = params.seeOpenPlacesKey,
                cancelKey = params.cancelKey
            )
        }

        // Reached when no branch matched. An example is a collection-only restaurant without
        // collection preorder.
        return null
    }

    /**
     * A same-day schedule returns fromTime unchanged. Otherwise the short display name of fromDay
     * in the device's default locale is put in front, separated by a space. For example, a fromDay
     * of MONDAY with fromTime "17:00" becomes "Mon 17:00" in an English locale.
     */
    private fun formatSchedule(schedule: DisplaySchedule): String {
        return if (schedule.isSameDay) {
            schedule.fromTime
        } else {
            "${schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${schedule.fromTime}"
        }
    }
}

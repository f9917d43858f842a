/*
 * Builds the service-type toggle model shown on a menu: hidden, a single closed tab, a single
 * delivery or collection tab, or a delivery-plus-collection pair. getTabs is the only public
 * entry. It checks the ServiceTypeStatus flags in a fixed order and hands off to private builders.
 * These create TabData entries and wrap them in ServiceTypeToggleUiModel.Tabs, whose click handler
 * reports a ServiceTypeToggleAction through the caller's closedToggle callback. Tab subtitles come
 * from shared label helpers, but lead-time info on a pre-order can suppress them and a formatted
 * scheduled time replaces them. The class keeps no mutable state, and the two feature flags are
 * read at each use rather than cached.
 */
package menu.service

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayServiceInfo
import app.basket.display.ServiceTypeStatus
import app.basket.events.CourierBannerEvent
import app.basket7.collectionTimeLabels
import app.basket7.deliveryTimeLabels
import app.basket7.serviceAvailabilityLabel
import app.data.RelativeDateFormatter
import app.domain.FulfilmentMethod
import app.domain.ServiceType2
import app.features.MenuEtasIncMarketplaceFeature
import app.linkify.UiText
import app.resources.DrawableIds
import app.resources4.StringResources2
import com.renvalio.experiment.fullstack.LeadTimesInfoFeatureFlags
import com.renvalio.menu.model.mapper.DisplayPreOrder
import drawables.PieIconIds
import app.menu.model.TabData
import app.menu.model.TabServiceKind
import servicetype.ServiceTypeToggleAction
import servicetype.ServiceTypeToggleUiModel

/**
 * The ETA and lead-time flags only affect subtitles, and the formatter is used only when a
 * scheduled fulfillment time is shown.
 */
@StabilityInferred(parameters = 0)
class ServiceTabsBuilder(
    private val menuEtasFeature: MenuEtasIncMarketplaceFeature,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val leadTimeInfoFeature: LeadTimesInfoFeatureFlags,
) {
    /**
     * Wraps one prepared tab for the only-delivery and only-collection cases. The click handler
     * ignores both callback arguments and always sends the same event, so tapping the lone tab
     * never changes service type.
     */
    private fun buildServiceTypeTab(
        serviceInfo: DisplayServiceInfo,
        currentServiceType: ServiceType2,
        closedToggle: (toggleEvent: ServiceTypeToggleAction) -> Unit,
        tab: TabData
    ): ServiceTypeToggleUiModel.Tabs {

        // The label and the event derived from it are computed once when the model is built, not
        // on each tap.
        val deliveryOverLimitToggle = serviceAvailabilityLabel(serviceInfo, currentServiceType)
        // Without an availability label the tab still fires the toggle callback, but with
        // ServiceTypeToggleAction.None.
        val event = deliveryOverLimitToggle?.let { toggleEvent -> ServiceTypeToggleAction.ShowMessage(toggleEvent) } ?: ServiceTypeToggleAction.None
        return ServiceTypeToggleUiModel.Tabs(
            listOf(tab)
        ) { _, _ ->
            closedToggle(event)
        }
    }

    /**
     * Marked selected because it is the only tab in the offline case, and it carries no subtitles.
     */
    private fun currentlyClosedTab(): TabData {
        return TabData(
            serviceKind = TabServiceKind.CURRENTLY_CLOSED,
            isSelected = true,
            icon = DrawableIds.ic_pie_restaurant_sign_closed,
            title = UiText.fromResource(StringResources2.menu_service_type_toggle_currently_closed),
            subtitles = null
        )
    }

    private fun collectionTab(
        collectionDetails: List<UiText>?,
        currentServiceType: FulfilmentMethod,
        singleService: Boolean,
        isScheduleTimeSelectedEnabled: Boolean,
        fulfillmentTime: String?
    ): TabData {
        // Selected only when the method is COLLECTION, so in the two-tab case at most one of
        // delivery and collection is highlighted.
        return TabData(
            serviceKind = TabServiceKind.COLLECTION,
            isSelected = currentServiceType == FulfilmentMethod.COLLECTION,
            icon = DrawableIds.ic_pie_restaurant_pick_up,
            title = collectionTitle(singleService),
            subtitles = withFulfillmentTime(collectionDetails, isScheduleTimeSelectedEnabled, fulfillmentTime)
        )
    }

    private fun collectionTitle(singleService: Boolean) = selectTitle(
        singleService,
        singleServiceTitle = StringResources2.collection_only,
        StringResources2.collection
    )

    private fun deliveryTab(
        deliveryDetails: List<UiText>?,
        currentServiceType: FulfilmentMethod,
        singleService: Boolean,
        alternativeDeliveryStatus: CourierBannerEvent,
        isScheduleTimeSelectedEnabled: Boolean,
        fulfillmentTime: String?
    ): TabData {
        // A drone banner event gives the drone icon and a robot banner gives the robot icon. Any
        // other CourierBannerEvent, including getTabs' default HideAlternativeDeliveryBanner,
        // falls back to the bike icon.
        return TabData(
            serviceKind = TabServiceKind.DELIVERY,
            isSelected = currentServiceType == FulfilmentMethod.DELIVERY,
            icon = if (alternativeDeliveryStatus == app.basket.events.ShowCourierDroneDeliveryBanner) {
                PieIconIds.ic_pie_misc_drone
            } else if (alternativeDeliveryStatus == app.basket.events.ShowCourierRobotDeliveryBanner) {
                PieIconIds.ic_pie_technology_robot
            } else {
                DrawableIds.ic_pie_travel_transport_bike
            },
            title = deliveryTitle(singleService),
            subtitles = withFulfillmentTime(deliveryDetails, isScheduleTimeSelectedEnabled, fulfillmentTime)
        )
    }

    private fun deliveryTitle(singleService: Boolean) = selectTitle(
        singleService,
        singleServiceTitle = StringResources2.menu_delivery_only,
        StringResources2.delivery
    )

    /**
     * Example: singleService true for delivery picks menu_delivery_only, while false picks
     * delivery.
     */
    private fun selectTitle(singleService: Boolean, singleServiceTitle: Int, title: Int): UiText {
        return if (singleService) UiText.fromResource(singleServiceTitle) else UiText.fromResource(title)
    }

    /**
     * A scheduled time replaces the detail labels only when scheduling is enabled, a time is given
     * and the formatter returns a value. Otherwise the labels pass through unchanged, which may be
     * null. Example: scheduling enabled with a time the formatter cannot format keeps the original
     * labels.
     */
    private fun withFulfillmentTime(
        collectionDetails: List<UiText>?,
        isScheduleTimeSelectedEnabled: Boolean,
        fulfillmentTime: String?
    ): List<UiText>? {
        return if (isScheduleTimeSelectedEnabled && fulfillmentTime != null) {
            val formattedTime = prettyDateFormatter.formatFulfillmentTime(fulfillmentTime)
            if (formattedTime != null) {
                listOf(UiText.fromText(formattedTime))
            } else {
                collectionDetails
            }
        } else {
            collectionDetails
        }
    }

    /**
     * Queried on every call and not cached here.
     */
    private fun isEtasEnabled(): Boolean {
        return menuEtasFeature.isFeatureEnabled()
    }

    private fun isLeadTimeInfoEnabled(): Boolean {
        return leadTimeInfoFeature.isFeatureEnabled()
    }

    /**
     * Returns null when hasPreOrder is true, leaving the tab without subtitles unless
     * withFulfillmentTime later supplies a formatted scheduled time.
     */
    private fun collectionDetails(serviceInfo: DisplayServiceInfo, preOrder: DisplayPreOrder?): List<UiText>? {
        return if (hasPreOrder(preOrder)) {
            null
        } else {
            deliveryTimeLabels(serviceInfo, isEtasEnabled())
        }
    }

    /**
     * Follows the same pre-order rule as collectionDetails.
     */
    private fun deliveryDetails(serviceInfo: DisplayServiceInfo, preOrder: DisplayPreOrder?): List<UiText>? {
        return if (hasPreOrder(preOrder)) {
            null
        } else {
            collectionTimeLabels(serviceInfo, isEtasEnabled())
        }
    }

    // Tab details are hidden when the pre-order carries lead time or cut-off info.
    private fun hasPreOrder(preOrder: DisplayPreOrder?): Boolean {
        // With the lead-time flag off, pre-order info is ignored and details always show. Example:
        // with the flag on, a preOrder with only cutOffTimeInfo set returns true, while a null
        // preOrder returns false through the safe calls.
        return if (isLeadTimeInfoEnabled().not()) {
            false
        } else {
            preOrder?.leadTimesInfo != null || preOrder?.cutOffTimeInfo != null
        }
    }

    /**
     * The closed tab ignores which tab was tapped and always sends ServiceTypeToggleAction.None.
     */
    private fun closedTab(closedToggle: (toggleEvent: ServiceTypeToggleAction) -> Unit): ServiceTypeToggleUiModel.Tabs {
        return ServiceTypeToggleUiModel.Tabs(
            listOf(currentlyClosedTab())
        ) { _, _ ->
            closedToggle(ServiceTypeToggleAction.None)
        }
    }

    /**
     * Both tabs get singleService false, so they carry the plain delivery and collection titles,
     * listed delivery first. Unlike the single-tab builders, the handler forwards the tapped
     * service type and parent into ServiceTypeChange, which is the only path here that switches
     * method.
     */
    private fun multiServiceTab(
        serviceInfo: DisplayServiceInfo,
        currentServiceType: FulfilmentMethod,
        closedToggle: (toggleEvent: ServiceTypeToggleAction) -> Unit,
        alternativeDeliveryStatus: CourierBannerEvent,
        isScheduleTimeSelectedEnabled: Boolean,
        fulfillmentTime: String?,
        preOrder: DisplayPreOrder?
    ): ServiceTypeToggleUiModel.Tabs {

        // Both lists are computed before the tabs are built, and each consults the lead-time flag
        // and the ETA flag.
        val deliveryDetails: List<UiText>? = deliveryDetails(serviceInfo, preOrder)

        val collectionDetails = collectionDetails(serviceInfo, preOrder)
        return ServiceTypeToggleUiModel.Tabs(
            listOf(
                deliveryTab(
                    deliveryDetails,
                    currentServiceType,
                    false,
                    alternativeDeliveryStatus,
                    isScheduleTimeSelectedEnabled,
                    fulfillmentTime
                ),
                collectionTab(
                    collectionDetails,
                    currentServiceType,
                    false,
                    isScheduleTimeSelectedEnabled,
                    fulfillmentTime
                )
            )
        ) { selectedServiceType, parent ->
            closedToggle(
                ServiceTypeToggleAction.ServiceTypeChange(
                    selectedServiceType,
                    parent
                )
            )
        }
    }

    /**
     * Besides the status, only closedToggle is required. The defaults give the bike icon, no
     * scheduled-time subtitle, no pre-order suppression and a visible toggle.
     */
    fun getTabs(
        serviceTypeStatus: ServiceTypeStatus,
        alternativeDeliveryStatus: CourierBannerEvent = app.basket.events.HideAlternativeDeliveryBanner,
        isScheduleTimeSelectedEnabled: Boolean = false,
        fulfillmentTime: String? = null,
        preOrder: DisplayPreOrder? = null,
        isMenuHeaderOfferBannerFeatureEnabled: Boolean = false,
        closedToggle: (toggleEvent: ServiceTypeToggleAction) -> Unit,
    ): ServiceTypeToggleUiModel {
        // This flag is checked before every status check, so it hides the toggle even for an
        // offline restaurant.
        if (isMenuHeaderOfferBannerFeatureEnabled) {
            return ServiceTypeToggleUiModel.Hidden
        }
        // Order matters: group and top-up orders hide the toggle before offline is checked, and
        // offline is checked before any service mix, so an offline restaurant offering delivery
        // still gets the closed tab. A status matching no case is hidden.
        return when {
            serviceTypeStatus.isGroupOrderCreated -> ServiceTypeToggleUiModel.Hidden
            serviceTypeStatus.isTopUpOrder -> ServiceTypeToggleUiModel.Hidden
            serviceTypeStatus.isRestaurantOffline -> closedTab(closedToggle)

            serviceTypeStatus.isOnlyDelivery -> {
                // The method is fixed to DELIVERY, so the lone tab is always selected.
                val tab = deliveryTab(
                    deliveryDetails(serviceTypeStatus.serviceInfo, preOrder),
                    FulfilmentMethod.DELIVERY,
                    true,
                    alternativeDeliveryStatus,
                    isScheduleTimeSelectedEnabled,
                    fulfillmentTime
                )
                // The availability label is looked up with serviceTypeOffline rather than
                // currentServiceType.
                buildServiceTypeTab(
                    serviceInfo = serviceTypeStatus.serviceInfo,
                    currentServiceType = serviceTypeStatus.serviceTypeOffline,
                    closedToggle = closedToggle,
                    tab = tab
                )
            }

            serviceTypeStatus.isOnlyCollection -> {
                // The method is fixed to COLLECTION for the same reason as the delivery-only
                // branch.
                val tab = collectionTab(
                    collectionDetails(serviceTypeStatus.serviceInfo, preOrder), FulfilmentMethod.COLLECTION,
                    true,
                    isScheduleTimeSelectedEnabled,
                    fulfillmentTime
                )
                buildServiceTypeTab(
                    serviceInfo = serviceTypeStatus.serviceInfo,
                    currentServiceType = serviceTypeStatus.serviceTypeOffline,
                    closedToggle = closedToggle,
                    tab = tab
                )
            }

            // Only this branch passes currentServiceType, so the user's present choice decides
            // which of the two tabs is highlighted.
            serviceTypeStatus.isDeliveryAndCollection -> multiServiceTab(
                serviceInfo = serviceTypeStatus.serviceInfo,
                currentServiceType = serviceTypeStatus.currentServiceType,
                closedToggle = closedToggle,
                alternativeDeliveryStatus = alternativeDeliveryStatus,
                isScheduleTimeSelectedEnabled = isScheduleTimeSelectedEnabled,
                fulfillmentTime = fulfillmentTime,
                preOrder = preOrder
            )

            else -> ServiceTypeToggleUiModel.Hidden
        }
    }
}

/*
 * Builds the menu's service-time and availability labels as UiText from a DisplayServiceInfo.
 * deliveryTimeLabels reads the collection state and working time, and collectionTimeLabels reads
 * the delivery state and ETA. Each returns a single timing label when its service is open now,
 * schedule labels when only a preorder is possible, and null otherwise. serviceAvailabilityLabel
 * reuses the same schedule labels inside a collect or delivery sentence, or reports that only one
 * service is available.
 */
package app.basket7

import app.basket.display.DisplaySchedule
import app.basket.display.DisplayServiceInfo
import app.basket.display.EtaState
import app.domain.ServiceType2
import app.linkify.FormatArg
import app.linkify.UiText
import app.network.NetworkStrings
import app.resources4.StringResources2
import java.time.format.TextStyle
import java.util.Locale

fun deliveryTimeLabels(
    serviceInfo: DisplayServiceInfo,
    isEtasMenuFeatureEnabled: Boolean,
): List<UiText>? =
    when {
        // Open-now is checked before preorder, so a service that is both gets the timing label,
        // and a null timing label gives null rather than an empty list.
        serviceInfo.isOpenForCollection ->
            workingTimeLabel(serviceInfo.schedules.collection.workingTime, isEtasMenuFeatureEnabled)
                ?.let(::listOf)
        serviceInfo.isOpenForCollectionPreorder ->
            scheduleLabels(serviceInfo.schedules.collection)
        else -> null
    }

private fun workingTimeLabel(
    workingTimeMinutes: Int,
    isEtasMenuFeatureEnabled: Boolean,
): UiText? {
    // Zero or negative minutes, or the feature flag off, give no label; 25 minutes with the flag
    // on gives the minutes resource filled with 25.
    return if (workingTimeMinutes > 0 && isEtasMenuFeatureEnabled) {
        UiText.ofResourceWithNumber(
            NetworkStrings.label_time_minutes,
            workingTimeMinutes,
        )
    } else {
        null
    }
}

fun collectionTimeLabels(
    serviceInfo: DisplayServiceInfo,
    isEtasMenuFeatureEnabled: Boolean,
): List<UiText>? =
    when {
        serviceInfo.isOpenForDelivery ->
            etaToggleLabel(serviceInfo.deliveryEta, isEtasMenuFeatureEnabled)?.let(::listOf)
        serviceInfo.isOpenForDeliveryPreorder ->
            scheduleLabels(serviceInfo.schedules.delivery)
        else -> null
    }

private fun etaToggleLabel(
    eta: EtaState,
    isEtasMenuFeatureEnabled: Boolean,
): UiText? =
    when {
        // Only a bounded ETA gives a label, filled with its lower bound and then its upper bound
        // in minutes, e.g. 20 and 35.
        eta is EtaState.Bounded && isEtasMenuFeatureEnabled ->
            UiText.ofResource(
                StringResources2.label_service_type_toggle,
                FormatArg.IntArg(eta.lowerBoundMinutes),
                FormatArg.IntArg(eta.upperBoundMinutes),
            )
        else -> null
    }

private fun scheduleLabels(schedule: DisplaySchedule): List<UiText> =
    if (schedule.isSameDay) {
        listOf(
            UiText.ofResource(StringResources2.menu_opens),
            UiText.ofText(schedule.fromTime),
        )
    } else {
        // When the opening falls on another day, the short name of the start day in the device's
        // default locale replaces the opens text.
        listOf(
            UiText.ofText(schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())),
            UiText.ofText(schedule.fromTime),
        )
    }

fun serviceAvailabilityLabel(
    serviceInfo: DisplayServiceInfo,
    serviceTypeOffline: ServiceType2?,
): UiText? =
    when {
        serviceInfo.isOpenForCollectionPreorder ->
            UiText.ofResource(
                StringResources2.menu_collect,
                FormatArg.TextResourceArg(scheduleLabels(serviceInfo.schedules.collection)),
            )
        serviceInfo.isOpenForDeliveryPreorder ->
            UiText.ofResource(
                StringResources2.menu_delivery,
                FormatArg.TextResourceArg(scheduleLabels(serviceInfo.schedules.delivery)),
            )
        // The preorder branches come first, so an offline delivery service produces the
        // collection-only message only when no preorder applies.
        serviceInfo.isCollectionOnly || serviceTypeOffline == ServiceType2.DELIVERY ->
            UiText.ofResource(StringResources2.only_collection_is_available)
        serviceInfo.isDeliveryOnly || serviceTypeOffline == ServiceType2.COLLECTION ->
            UiText.ofResource(StringResources2.only_delivery_is_available)
        else -> null
    }

/*
 * Turns a temporarily offline service type into the event that shows or hides the menu's offline
 * message.
 */
package app.basket7

import app.basket.events.ServiceTypeTempOfflineEvent
import app.domain.ServiceType2
import app.linkify.UiText
import app.resources4.StringResources2

fun offlineMessageFor(serviceTypeOffline: ServiceType2): ServiceTypeTempOfflineEvent =
    when (serviceTypeOffline) {
        ServiceType2.DELIVERY ->
            ServiceTypeTempOfflineEvent(
                display = true,
                offlineText = UiText.ofResource(StringResources2.menu_delivery_service_offline),
            )
        ServiceType2.COLLECTION ->
            ServiceTypeTempOfflineEvent(
                display = true,
                offlineText = UiText.ofResource(StringResources2.menu_collection_service_offline),
            )
        // Having no services or all services yields a hidden event with empty text. The when has
        // no else, so any new ServiceType2 constant needs its own branch here.
        ServiceType2.NO_SERVICES,
        ServiceType2.ALL_SERVICES,
        ->
            ServiceTypeTempOfflineEvent(
                display = false,
                offlineText = UiText.ofText(""),
            )
    }

/*
 * Loads loyalty offer notifications for a menu's restaurant. It either fetches them once, or hands
 * the repository fetch to the poller with a retry limit and interval read from feature settings.
 */
package com.renvalio.menu.domain

import app.domain.DomainMenu
import app.features.MenuLoyaltyOffersPollingDelayInterval
import app.features.MenuLoyaltyOffersPollingRetryLimit
import app.menu.OfferNotifications
import polling.OffersPoller
import menu.repository.OfferNotificationsRepository
import result.Result as Result2

class OfferNotificationsUseCase(
    private val offerNotificationsRepository: OfferNotificationsRepository,
    private val offersPoller: OffersPoller,
    private val menuLoyaltyOffersPollingRetryLimit: MenuLoyaltyOffersPollingRetryLimit,
    private val menuLoyaltyOffersPollingDelayInterval: MenuLoyaltyOffersPollingDelayInterval
) {
    suspend fun offerNotifications(menu: DomainMenu, currentOffers: OfferNotifications, pollUntilChanged: Boolean, onPollingFinished: () -> Unit): Result2<Throwable, OfferNotifications> {
        // On a single fetch, onPollingFinished is never called by this method.
        if (!pollUntilChanged) {
            return offerNotificationsRepository.getOfferNotifications(menu.restaurantId)
        }

        // Keeps fetching until the offers differ from currentOffers
        return offersPoller.poll(currentOffers,
            menuLoyaltyOffersPollingRetryLimit.getMaxRetryLimit(),
            menuLoyaltyOffersPollingDelayInterval.getRetryInterval(),
            { offerNotificationsRepository.getOfferNotifications(menu.restaurantId) },
            { old, new -> old != new },
            { _ -> },
            "Menu Loyalty Offers Loading",
            onPollingFinished)
    }
}

/*
 * Receives offer notifications, the menu and the menu override bundled together, and reports them
 * as one category-list analytics event through the view model's offers tracker.
 */
package com.renvalio.menu.viewmodel

import app.domain.DomainMenu
import kotlinx.coroutines.flow.FlowCollector
import app.menu.MenuOverride
import app.menu.OfferNotifications
import analytics.events.OfferAvailableViewEvent
import app.context.MenuContextData
import app.snowplow2.CategoryListEventData
import app.context.OfferContextData

internal class OfferAvailableCollector(private val model: MenuViewModel) :
    FlowCollector<Triple<OfferNotifications, DomainMenu, MenuOverride>> {

    override suspend fun emit(value: Triple<OfferNotifications, DomainMenu, MenuOverride>) {
        emitOfferNotifications(value)
    }

    private fun emitOfferNotifications(triple: Triple<OfferNotifications, DomainMenu, MenuOverride>) {
        // Partner context is built from the menu and its override. Menu context needs only the
        // menu group id.
        val partnerContextData =
            model.partnerContextDataMapper.toPartnerContextData(triple.second, triple.third)
        val menuContextData = MenuContextData(triple.second.menuGroupId)
        // Builds one offer context per notification, named by its offer type, with the two middle
        // fields left null. An empty notification list gives an empty list.
        val offersContextData = triple.first.offerNotifications.map { notification ->
            OfferContextData(
                notification.offerId,
                null,
                null,
                name = notification.offerType
            )
        }
        model.offersEventTracker.trackCategoryList(
            CategoryListEventData(
                partnerContextData = partnerContextData,
                menuContextData = menuContextData,
                offerContextDataList = offersContextData
            )
        )
    }
}

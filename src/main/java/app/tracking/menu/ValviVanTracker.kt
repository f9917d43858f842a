/*
 * Records group-order interactions as analytics events. Each structured payload is built from the
 * same sources: partner context mapped from the menu and the optional override, menu context
 * holding only the menu group id, and basket context mapped from the Basket for the steps that
 * take one. Every generic event sets component_type "button" and content_action "select", and
 * differs only in component_name and component_id. The class holds nothing but its injected
 * collaborators, so its methods may be called in any order.
 */
package app.tracking.menu

import app.basket4.Basket
import app.basket4.getRole
import app.basket.display.DisplayBasket
import app.context.MenuContextData
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.snowplow2.SnowplowGroupOrderCancelEventData
import app.snowplow2.SnowplowGroupOrderCreateEventData
import app.snowplow2.SnowplowGroupOrderJoinEventData
import app.snowplow2.SnowplowGroupOrderSelectEventData
import app.snowplow2.SnowplowGroupOrderShareBalanceEventData
import app.snowplow2.SnowplowGroupOrderSubmitEventData
import app.snowplow2.SnowplowGroupOrderViewEventData
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import tracking.ValviVanEventsTracker

/**
 * Most calls send two events: a structured payload through valviVanEventsTracker and a
 * generic "content_select" event through eventLogger. Partner context comes from the menu plus the
 * optional override; menu context comes only from the menu group id.
 */
class ValviVanTracker(
    private val eventLogger: EventLogger,
    private val valviVanEventsTracker: ValviVanEventsTracker,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
) {
    /**
     * No basket is passed here, so the payload has no basket context and formatId is called with
     * no arguments. The later methods key the component id on a basket id instead.
     */
    fun trackInitiate(domainMenu: DomainMenu, menuOverride: MenuOverride?) {
        valviVanEventsTracker.trackGroupOrderInvite(
            SnowplowGroupOrderSelectEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId)
            )
        )
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrder_initiate")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId())
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * Adds basket context to the payload, and the logged component id is formatted from
     * basket.basketId.
     */
    fun trackCreate(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderJoined(
            SnowplowGroupOrderCreateEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrder_create")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(basket.basketId))
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * Has the same shape as trackCreate: the payload carries basket context and the component id
     * comes from basket.basketId, and only component_name differs.
     */
    fun trackJoin(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderLeft(
            SnowplowGroupOrderJoinEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrder_join")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(basket.basketId))
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * Sends only the structured payload and logs no content_select event. It uses the same
     * share-balance payload type as trackUpdate, so the two differ only in which tracker method
     * receives it.
     */
    fun trackChange(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderRemoved(
            SnowplowGroupOrderShareBalanceEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
    }

    /**
     * Mirrors trackChange: the payload is the same, and no generic event is logged.
     */
    fun trackUpdate(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderUpdated(
            SnowplowGroupOrderShareBalanceEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
    }

    /**
     * Like create and join, it sends a basket-bound payload followed by a content_select event
     * keyed on basket.basketId.
     */
    fun trackCancel(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderCreated(
            SnowplowGroupOrderCancelEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrder_cancel")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(basket.basketId))
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * This is the only payload built as SnowplowGroupOrderViewEventData, and the only generic
     * event whose component id takes two values.
     */
    fun trackViewButtonClick(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderError(
            SnowplowGroupOrderViewEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        // A missing group summary is reported as the text "null"
        val groupRole = basket.groupSummary?.getRole().toString()
        // The role comes first and the basket id second. For example, a basket with no group
        // summary yields formatId("null", basketId).
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrderViewButton_click")
                .addData("component_type", "button")
                .addData(
                    "component_id",
                    EventValue.ValviVan.Component.Id.formatId(groupRole, basket.basketId)
                )
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * Takes only a basket id. No structured payload is sent, so no menu, override or basket
     * context is needed.
     */
    fun trackOrderComplete(basketId: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrderInitiator_orderComplete")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(basketId))
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * Sends the same submit payload type through trackGroupOrderStatus as trackProceedToCheckout.
     * The two calls differ in component_name and in the logger that receives the event.
     */
    fun trackInviteeOrderComplete(domainMenu: DomainMenu, menuOverride: MenuOverride?, basket: Basket) {
        valviVanEventsTracker.trackGroupOrderStatus(
            SnowplowGroupOrderSubmitEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrderInvitee_orderComplete")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(basket.basketId))
                .addData("content_action", "select")
                .build()
        )
    }

    /**
     * The initiator goes on to checkout with the group's basket: the submit payload and a
     * content_select event through the logger the caller passes.
     */
    fun trackProceedToCheckout(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        basket: Basket,
        displayBasket: DisplayBasket,
        eventLogger: EventLogger,
    ) {
        // Basket context comes from basket, while the component id below comes from
        // displayBasket.basketId. The two ids agree only if the caller passes matching baskets.
        valviVanEventsTracker.trackGroupOrderStatus(
            SnowplowGroupOrderSubmitEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(domainMenu, menuOverride),
                menuContextData = MenuContextData(domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket)
            )
        )
        // The parameter shadows the field of the same name, so the constructor's eventLogger is
        // not used anywhere in this method.
        eventLogger.logEvent(
            TrackingEvent.builder("content_select")
                .addData("component_name", "groupOrderInitiator_proceedToCheckout")
                .addData("component_type", "button")
                .addData("component_id", EventValue.ValviVan.Component.Id.formatId(displayBasket.basketId))
                .addData("content_action", "select")
                .build()
        )
    }
}

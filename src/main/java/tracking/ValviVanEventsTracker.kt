package tracking

import analytics.events.GroupOrderCancelEvent
import analytics.events.GroupOrderCreateEvent
import analytics.events.GroupOrderJoinEvent
import analytics.events.GroupOrderSelectEvent
import analytics.events.GroupOrderSubmitEvent
import analytics.events.GroupOrderViewEvent
import analytics.events.ContinueWithoutSharingBalanceEvent
import analytics.events.ShareMyBalanceConfirmEvent
import app.analytics.context.BasketContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.product.BasketContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.snowplow2.SnowplowGroupOrderCancelEventData
import app.snowplow2.SnowplowGroupOrderCreateEventData
import app.snowplow2.SnowplowGroupOrderJoinEventData
import app.snowplow2.SnowplowGroupOrderSelectEventData
import app.snowplow2.SnowplowGroupOrderShareBalanceEventData
import app.snowplow2.SnowplowGroupOrderSubmitEventData
import app.snowplow2.SnowplowGroupOrderViewEventData
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Implements () -> String by delegating to a lambda. Invoking an instance as a function therefore
 * returns the fixed label "ValviVanEventsTracker", and the label does not change if the class
 * is renamed.
 */
class ValviVanEventsTracker internal constructor(
    private val eventTracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val basketContextFactory: BasketContextMapper
) : (() -> String) by { "ValviVanEventsTracker" } {

    // Every method here builds partner context 1.0.2, menu context 1.0.1 and, where used, basket
    // context 1.0.3. The event sent is fixed by the constructor call at the end of each method,
    // independent of the method name.
    fun trackGroupOrderCreated(data: SnowplowGroupOrderCancelEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        // Only the menu id is read from the menu data; any other fields it holds are not sent.
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderCancelEvent(basketContext, partnerContext, menuContext))
    }

    fun trackGroupOrderJoined(data: SnowplowGroupOrderCreateEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderCreateEvent(basketContext, partnerContext, menuContext))
    }

    // This method and trackGroupOrderRemoved accept the same data type. They differ only in the
    // event sent: this one sends ShareMyBalanceConfirmEvent, the other
    // ContinueWithoutSharingBalanceEvent.
    fun trackGroupOrderUpdated(data: SnowplowGroupOrderShareBalanceEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(ShareMyBalanceConfirmEvent(basketContext, partnerContext, menuContext))
    }

    fun trackGroupOrderRemoved(data: SnowplowGroupOrderShareBalanceEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(ContinueWithoutSharingBalanceEvent(basketContext, partnerContext, menuContext))
    }

    fun trackGroupOrderLeft(data: SnowplowGroupOrderJoinEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderJoinEvent(basketContext, partnerContext, menuContext))
    }

    // No basket context is built here. GroupOrderSelectEvent carries only the partner and menu
    // contexts.
    fun trackGroupOrderInvite(data: SnowplowGroupOrderSelectEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContextData.menuId
        )
        eventTracker.trackEvent(GroupOrderSelectEvent(partnerContext, menuContext))
    }

    // This data type and the view data below expose their contexts as partnerContext, menuContext
    // and basketContext, not the ...Data names used above. They go through the same mappers at the
    // same versions.
    fun trackGroupOrderStatus(data: SnowplowGroupOrderSubmitEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContext
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContext.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContext
        )
        eventTracker.trackEvent(GroupOrderSubmitEvent(basketContext, partnerContext, menuContext))
    }

    fun trackGroupOrderError(data: SnowplowGroupOrderViewEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            PartnerContext.VERSION_1_0_2, data.partnerContext
        )
        val menuContext = menuContextFactory.buildMenuContext(
            MenuContext.VERSION_1_0_1, data.menuContext.menuId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            BasketContext.VERSION_1_0_3, data.basketContext
        )
        eventTracker.trackEvent(GroupOrderViewEvent(basketContext, partnerContext, menuContext))
    }
}

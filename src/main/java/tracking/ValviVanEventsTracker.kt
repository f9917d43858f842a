/*
 * Reports group ordering steps, and the choice whether to share a balance, as analytics events.
 * Each public method maps the partner data at version 1.0.2 and the menu group id at 1.0.1. All
 * except the invite method also map basket data at 1.0.3. Each method then sends one event whose
 * constructor takes the basket context first, then the partner context, then the menu context. The
 * class holds no state of its own, so the calls are independent of each other.
 */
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
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV102V103
import app.analytics.product.ReleaseV102V111V112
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

    // Takes cancel-event data and sends GroupOrderCancelEvent with the value fields of the basket,
    // partner and menu contexts.
    fun trackGroupOrderCreated(data: SnowplowGroupOrderCancelEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderCancelEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // Takes create-event data and sends GroupOrderCreateEvent with the same three context values
    // in the same order.
    fun trackGroupOrderJoined(data: SnowplowGroupOrderCreateEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderCreateEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // This method and trackGroupOrderRemoved accept the same data type and build identical
    // contexts. The only thing that tells them apart downstream is the event class, which here is
    // ShareMyBalanceConfirmEvent.
    fun trackGroupOrderUpdated(data: SnowplowGroupOrderShareBalanceEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(ShareMyBalanceConfirmEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // Sends ContinueWithoutSharingBalanceEvent built from exactly the same inputs and versions as
    // trackGroupOrderUpdated.
    fun trackGroupOrderRemoved(data: SnowplowGroupOrderShareBalanceEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(ContinueWithoutSharingBalanceEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // Takes join-event data and sends GroupOrderJoinEvent with the basket, partner and menu
    // values.
    fun trackGroupOrderLeft(data: SnowplowGroupOrderJoinEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderJoinEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // No basket context is built here, so GroupOrderSelectEvent carries only the partner and menu
    // values, and basket data is never read from the select data.
    fun trackGroupOrderInvite(data: SnowplowGroupOrderSelectEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        eventTracker.trackEvent(GroupOrderSelectEvent(partnerContext.value, menuContext.value))
    }

    // This data type and the view data below go through the same mappers at the same versions.
    fun trackGroupOrderStatus(data: SnowplowGroupOrderSubmitEventData) {
        // Sends GroupOrderSubmitEvent with the value fields of the basket, partner and menu
        // contexts.
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderSubmitEvent(basketContext.value, partnerContext.value, menuContext.value))
    }

    // Unlike every other method in this class, this one passes the context wrappers whole to
    // GroupOrderViewEvent rather than their value fields. Any change here must match what that
    // event constructor takes.
    fun trackGroupOrderError(data: SnowplowGroupOrderViewEventData) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val basketContext = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3, data.basketContextData
        )
        eventTracker.trackEvent(GroupOrderViewEvent(basketContext, partnerContext, menuContext))
    }
}

/*
 * Builds partner, menu and basket contexts from SnowplowAgeRestrictedItemEventData and sends them
 * as one AgeVerificationAgreeEvent through the injected JetEventTracker. No state is kept between
 * calls, so each call to track sends exactly one event.
 */
package tracking

import analytics.events.AgeVerificationAgreeEvent
import app.analytics.context.BasketContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV102V103
import app.analytics.product.ReleaseV102V111V112
import app.snowplow2.SnowplowAgeRestrictedItemEventData
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Also implements () -> String by delegating to a lambda, so invoking an instance as a function
 * returns the fixed text "AgeRestrictedItemTracker".
 */
class AgeRestrictedItemTracker internal constructor(
    private val eventTracker: JetEventTracker,
    private val menuContextFactory: MenuContextMapper,
    private val partnerContextFactory: PartnerContextMapper,
    private val basketContextFactory: BasketContextMapper,
) : () -> String by { "AgeRestrictedItemTracker" } {

    fun track(data: SnowplowAgeRestrictedItemEventData) {
        // Partner is built at VERSION_1_0_2, menu at VERSION_1_0_1 and basket at VERSION_1_0_3.
        // Only the menu group id reaches the menu mapper.
        val cxPartner = partnerContextFactory.buildPartnerContext(ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData)
        val cxMenu =
            menuContextFactory.buildMenuContext(ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId)
        val cxBasket =
            basketContextFactory.buildBasketContext(
                ReleaseV102V103.VERSION_1_0_3,
                data.basketContextData
            )

        val event = AgeVerificationAgreeEvent(cxPartner, cxMenu, cxBasket)
        eventTracker.trackEvent(event)
    }
}

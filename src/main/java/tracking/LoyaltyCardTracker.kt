/*
 * Reports loyalty card interactions on the menu as analytics events. Each public method builds the
 * same three contexts: a banner component context named LOYALTY_CARD_MENU at version 1.0.1, a
 * partner context at 1.1.1 and a menu context at 1.0.1 from the menu group id. It then sends
 * exactly one event. The methods differ only in the input data type, the event class and any extra
 * payload: the load method adds a content context and the failure method adds an error message. No
 * state is kept, so the calls may come in any order.
 */
package tracking

import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV101V102
import app.analytics.product.ReleaseV101
import analytics.events.LoyaltyCardAddEvent
import analytics.events.LoyaltyCardRemoveEvent
import analytics.events.LoyaltyCardSubmitEvent
import analytics.events.LoyaltyCardViewEvent
import app.analytics.component.ComponentName
import app.analytics.component.ComponentType
import app.analytics.context.ComponentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.product.ComponentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.snowplow2.SnowplowLoyaltyCardAddEventData
import app.snowplow2.SnowplowLoyaltyCardLoadEventData
import app.snowplow2.SnowplowLoyaltyCardRemoveEventData
import app.snowplow2.SnowplowLoyaltyCardSubmitEventData
import app.snowplow2.SnowplowLoyaltyCardViewEventData
import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.menu.domain.MembershipError

/**
 * The tracker and all three mappers are injected, and the internal constructor limits creation to
 * this module.
 */
class LoyaltyCardTracker internal constructor(
    private val eventTracker: JetEventTracker, private val menuContextFactory: MenuContextMapper,
    private val componentContextFactory: ComponentContextMapper,
    private val partnerContextFactory: PartnerContextMapper,
) {

    /**
     * Takes add-event data and sends LoyaltyCardAddEvent, passing the built context wrappers whole
     * rather than their value fields.
     */
    fun trackLoyaltyCardMenuViewed(eventData: SnowplowLoyaltyCardAddEventData) {
        val componentContext = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentType = ComponentType.BANNER,
            componentName = ComponentName.LOYALTY_CARD_MENU
        )
        // Partner contexts in this class use VERSION_1_1_1, while DiscoveryTracker,
        // ItemCustomizationTracker and ValviVanEventsTracker use VERSION_1_0_2 with the same
        // mapper.
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_1,
            eventData.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            eventData.menuContextData.menuGroupId
        )

        eventTracker.trackEvent(
            LoyaltyCardAddEvent(
                componentContext,
                partnerContext,
                menuContext
            )
        )
    }

    /**
     * Sends LoyaltyCardLoadEvent, which is referenced by its full package name because it is not
     * imported. Like the add event, it takes the wrappers whole, with the content context as a
     * fourth argument.
     */
    fun trackLoyaltyCardBannerViewed(eventData: SnowplowLoyaltyCardLoadEventData) {
        val componentContext = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentType = ComponentType.BANNER,
            componentName = ComponentName.LOYALTY_CARD_MENU
        )
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_1,
            eventData.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            eventData.menuContextData.menuGroupId
        )

        // The category is always "banner", and the label is passed through from the event data.
        // Changing either changes the reported content.
        val contentContext = ContextContentV1_0_1(
            name = eventData.contentContextData.contentLabel,
            type = "banner"
        )

        eventTracker.trackEvent(
            analytics.events.LoyaltyCardLoadEvent(
                componentContext,
                partnerContext,
                menuContext,
                contentContext
            )
        )
    }

    /**
     * Takes remove-event data and sends LoyaltyCardRemoveEvent with the value of each of the three
     * contexts.
     */
    fun trackLoyaltyCardMenuTapped(eventData: SnowplowLoyaltyCardRemoveEventData) {
        val componentContext = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentType = ComponentType.BANNER,
            componentName = ComponentName.LOYALTY_CARD_MENU
        )
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_1,
            eventData.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            eventData.menuContextData.menuGroupId
        )

        eventTracker.trackEvent(
            LoyaltyCardRemoveEvent(
                componentContext.value,
                partnerContext.value,
                menuContext.value
            )
        )
    }

    /**
     * Takes submit-event data and sends LoyaltyCardSubmitEvent with the three context values plus
     * a message derived from eventData.error.
     */
    fun trackLoyaltyCardFailed(eventData: SnowplowLoyaltyCardSubmitEventData) {
        val componentContext = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentType = ComponentType.BANNER,
            componentName = ComponentName.LOYALTY_CARD_MENU
        )
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_1,
            eventData.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            eventData.menuContextData.menuGroupId
        )
        val error = eventData.error
        // Only two errors produce a message; any other value falls to else, so the submit event
        // carries a null message. For example, InvalidMembershipNumber gives "Failed to add
        // loyalty card due to wrong input".
        val errorMessage = when (error) {
            MembershipError.GeneralError -> "Failed to add loyalty card due to unknown error"
            MembershipError.InvalidMembershipNumber -> "Failed to add loyalty card due to wrong input"
            else -> null
        }

        eventTracker.trackEvent(
            LoyaltyCardSubmitEvent(
                componentContext.value,
                partnerContext.value,
                menuContext.value,
                errorMessage
            )
        )
    }

    /**
     * Takes view-event data and sends LoyaltyCardViewEvent with the value fields of the same three
     * contexts.
     */
    fun trackLoyaltyCardAdded(eventData: SnowplowLoyaltyCardViewEventData) {
        val componentContext = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentType = ComponentType.BANNER,
            componentName = ComponentName.LOYALTY_CARD_MENU
        )
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_1,
            eventData.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            eventData.menuContextData.menuGroupId
        )

        eventTracker.trackEvent(
            LoyaltyCardViewEvent(
                componentContext.value,
                partnerContext.value,
                menuContext.value
            )
        )
    }

}

/*
 * Reports item customization screens, and the alert about partly available customizations, as
 * analytics events. trackCustomizationEvent is the only entry point. It builds partner, menu,
 * product, customization and component contexts from the event data, then chooses the event class
 * from the subtype of the incoming CustomizationAnalyticsEvent. The private resolve helpers decide
 * the component name and type that go into the component context, and no state is kept between
 * calls.
 */
package tracking

import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV101V103V104
import app.analytics.product.ReleaseV101V102
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV100B
import analytics.events.ItemCustomizationCancelEvent
import analytics.events.ItemCustomizationSelectEvent
import analytics.events.ItemCustomizationViewEvent
import analytics.events.CustomizationAlertDismissEvent
import analytics.events.CustomizationAlertSelectEvent
import analytics.events.CustomizationAlertViewEvent
import app.analytics.component.ComponentName
import app.analytics.component.ComponentType
import app.analytics.context.ComponentContextMapper
import app.analytics.context.CustomizationContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics.product.ComponentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.basket.display.MenuAvailability
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent.CancelCustomizationAnalyticEvent
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent.CustomizationAlertClosedAnalyticEvent
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent.CustomizationAlertSelectAnalyticEvent
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent.SelectCustomizationAnalyticEvent
import app.basket.events.AnalyticsEvent.CustomizationAnalyticsEvent.ViewCustomizationAnalyticEvent
import app.snowplow2.SnowplowItemSelectorCustomizationEventData
import com.renvalio.analytics.tracker.JetEventTracker

class ItemCustomizationTracker internal constructor(
    private val eventTracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val productContextFactory: ProductContextMapper,
    private val customizationContextFactory: CustomizationContextMapper,
    private val componentContextFactory: ComponentContextMapper
) {
    /**
     * Maps the incoming event to a component name. A select event is named by its customization
     * status, an alert select becomes the review action and an alert close becomes the dismiss
     * action. Every other subtype, such as cancel or view, becomes OTHER.
     */
    private fun resolveAlertAction(
        event: CustomizationAnalyticsEvent,
        customizationStatus: MenuAvailability
    ): ComponentName {
        return when (event) {
            is SelectCustomizationAnalyticEvent -> resolveCustomizationAction(customizationStatus)
            is CustomizationAlertSelectAnalyticEvent -> ComponentName.ITEM_CUSTOMIZATION_ALERT_REVIEW_CUSTOMIZATION
            is CustomizationAlertClosedAnalyticEvent -> ComponentName.ITEM_CUSTOMIZATION_ALERT_DISMISS
            else -> ComponentName.OTHER
        }
    }

    /**
     * Only a select event is typed as an alert; every other subtype, including the alert select
     * and alert close events, is typed as a button.
     */
    private fun resolveAlertType(event: CustomizationAnalyticsEvent): ComponentType {
        return when (event) {
            is SelectCustomizationAnalyticEvent -> ComponentType.ALERT
            else -> ComponentType.BUTTON
        }
    }

    /**
     * This when has no else branch, so it must cover every MenuAvailability value; adding a value
     * to that enum stops compiling until a branch is added here.
     */
    private fun resolveCustomizationAction(customizationStatus: MenuAvailability) =
        when (customizationStatus) {
            MenuAvailability.FULL -> ComponentName.ITEM_CUSTOMIZATION_ALERT_FULL_CUSTOMIZATION
            MenuAvailability.PARTIAL -> ComponentName.ITEM_CUSTOMIZATION_ALERT_PARTIAL_CUSTOMIZATION
            MenuAvailability.NONE -> ComponentName.OTHER
        }

    fun trackCustomizationEvent(
        event: CustomizationAnalyticsEvent,
        data: SnowplowItemSelectorCustomizationEventData
    ) {
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2, data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1, data.menuContextData.menuGroupId
        )
        val productContext = productContextFactory.buildProductContext(
            ReleaseV101V103V104.VERSION_1_0_4, data.productContextData
        )
        val customizationContext = customizationContextFactory.buildCustomizationContext(
            ReleaseV100B.VERSION_1_0_0, data.customizationContextData
        )
        // The component name comes from data.customizationContextData.status. The partial check
        // further down reads the status on the event instead.
        val componentContext = componentContextFactory.buildComponentContext(
            ReleaseV101V102.VERSION_1_0_1,
            resolveAlertAction(event, data.customizationContextData.status),
            resolveAlertType(event)
        )
        // Subtypes not listed here send nothing, since this when is a statement and needs no else.
        // The component context is built on every call even though cancel and view events do not
        // use it.
        when (event) {
            is SelectCustomizationAnalyticEvent -> {
                // Select, cancel and view events take the context wrappers whole, while the alert
                // events below take their value fields.
                eventTracker.trackEvent(
                    ItemCustomizationSelectEvent(
                        partnerContext, menuContext, productContext, customizationContext
                    )
                )
                // A select event can send two events. For example, a select whose status is
                // PARTIAL in both the event and the data sends ItemCustomizationSelectEvent, then
                // CustomizationAlertViewEvent with component name
                // ITEM_CUSTOMIZATION_ALERT_PARTIAL_CUSTOMIZATION and type ALERT. With FULL or NONE
                // on the event, only the select event is sent.
                if (event.customizationAnalyticsInfo.status == MenuAvailability.PARTIAL) {
                    eventTracker.trackEvent(
                        CustomizationAlertViewEvent(
                            partnerContext.value, menuContext.value, productContext.value, componentContext.value
                        )
                    )
                }
            }

            is CancelCustomizationAnalyticEvent -> eventTracker.trackEvent(
                ItemCustomizationCancelEvent(
                    partnerContext, menuContext, productContext, customizationContext
                )
            )

            is ViewCustomizationAnalyticEvent -> eventTracker.trackEvent(
                ItemCustomizationViewEvent(
                    partnerContext, menuContext, productContext, customizationContext
                )
            )

            is CustomizationAlertSelectAnalyticEvent -> eventTracker.trackEvent(
                CustomizationAlertSelectEvent(
                    partnerContext.value, menuContext.value, productContext.value, componentContext.value
                )
            )

            is CustomizationAlertClosedAnalyticEvent -> eventTracker.trackEvent(
                CustomizationAlertDismissEvent(
                    partnerContext.value, menuContext.value, productContext.value, componentContext.value
                )
            )
        }
    }
}

package menuevents

import app.basket.event.BasketEvent
import app.basket.events.AnalyticsEvent
import app.basket.events.MenuEvent

/**
 * The item selector reports an analytics event (a customisation or a recommendation carousel);
 * the menu view model hands it to the item tracker.
 */
data class MenuItemSelectorAnalyticEvent(override val analyticsEvent: AnalyticsEvent) : BasketEvent(), MenuEvent

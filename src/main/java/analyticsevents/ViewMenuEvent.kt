package analyticsevents

import app.basket.display.DisplayAnalyticsViewMenuEventData
import app.snowplow2.SnowplowMenuViewEventData
import app.tracking.data.MenuData

/**
 * One menu view, as the landing page logs it: the ViewMenu event's values ([displayData]), the
 * menu_view event's menu, restaurant and location values ([locationData]) and the Snowplow menu
 * view contexts ([trackingData]).
 */
data class ViewMenuEvent(
    val displayData: DisplayAnalyticsViewMenuEventData,
    val locationData: MenuData,
    val trackingData: SnowplowMenuViewEventData,
)

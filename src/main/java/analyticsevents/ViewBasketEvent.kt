package analyticsevents

import app.snowplow2.SnowplowBasketViewEventData
import app.tracking.data.BasketViewData
import app.tracking.data.BasketViewV1Data

/**
 * One basket view, as the basket page logs it: the basket_view_v1 and basket_view events' values
 * and the Snowplow basket view contexts ([basketAnalyticsData]).
 */
data class ViewBasketEvent(
    val basketViewV1Data: BasketViewV1Data,
    val basketViewData: BasketViewData,
    val basketAnalyticsData: SnowplowBasketViewEventData,
)

/*
 * Turns stamp card screen activity into analytics events: restaurant impressions for the reward
 * and in-progress lists, a restaurant selection, and two page views. Every event except one is a
 * TrackingEvent built from key/value pairs and sent through eventLogger; the overview screen also
 * sends a ScreenViewEvent through eventTracker. Money amounts go through moneyFormatter before
 * they are stored, and the selection's view time is measured against timeProvider. The class keeps
 * no state of its own, so its methods can be called in any order.
 */
package app.analytics6

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import app.datetime2.TimeProvider2
import currency.CurrencyFormatter
import weldetor.WeldeTorState

internal class WeldeTorTracker(
    private val eventTracker: JetEventTracker,
    private val eventLogger: EventLogger,
    private val moneyFormatter: CurrencyFormatter,
    private val timeProvider: TimeProvider2,
) {
    /**
     * Logs at most two events, reward list first and in-progress list second; when both lists are
     * empty, nothing is logged.
     */
    fun logImpressions(
        reward: List<RestaurantImpression>,
        inProgress: List<RestaurantImpression>
    ) {
        // Each list is checked on its own, so no impression event is ever sent with an empty
        // contents list.
        if (reward.isNotEmpty()) {
            eventLogger.logEvent(
                buildImpressionEvent(
                    reward,
                    "weldeTorRewardList",
                    "weldeTorReward"
                )
            )
        }
        if (inProgress.isNotEmpty()) {
            eventLogger.logEvent(
                buildImpressionEvent(
                    inProgress,
                    "weldeTorInProgressList",
                    "weldeTorInProgress"
                )
            )
        }
    }

    @Suppress(
        "UnusedPrivateMember",
    )
    /**
     * Builds one restaurant_select event. The fold block adds the fields for the card's state, and
     * the shared fields follow. The `!!` on restaurantInfo throws if it is null, before anything
     * is logged. content_viewTime is now minus renderingTime, so a card rendered at 1000 and
     * selected at 4500 reports 3500.
     */
    fun logRestaurantSelect(event: WeldeTorSelectedEvent) {
        eventLogger.logEvent(
            TrackingEvent.builder("restaurant_select")
                .apply {
                    // Both branches set component_name and content_type to the same label. A
                    // reward adds its expiry as a string and its formatted value; an in-progress
                    // card adds its stamp count and its formatted current value.
                    event.weldeTor.fold(
                        ifReward = { weldeTorReward ->
                            addData("component_name", "weldeTorReward")
                            addData("content_type", "weldeTorReward")
                            addData("content_rewardExpiry", weldeTorReward.expiryDate.toString())
                            addData(
                                "content_rewardValue",
                                moneyFormatter.format(weldeTorReward.value)
                            )
                        },
                        ifInProgress = { weldeTorInProgress ->
                            addData("component_name", "weldeTorInProgress")
                            addData("content_type", "weldeTorInProgress")
                            addData("content_stampsCollected", weldeTorInProgress.stampCount)
                            addData(
                                "content_stampsValue",
                                moneyFormatter.format(weldeTorInProgress.currentValue)
                            )
                        },
                    )
                }
                .addData(
                    "component_type",
                    "list"
                )
                .addData("restaurant_id", event.weldeTor.restaurantInfo!!.id)
                .addData("restaurant_name", event.weldeTor.restaurantInfo!!.name)
                .addData(
                    "content_action",
                    "select"
                )
                .addData("content_position", event.indexInList)
                .addData("content_viewTime", timeProvider.now() - event.renderingTime)
                .build()
        )
    }

    /**
     * Sends only a page view, unlike the overview screen below.
     */
    fun trackHowItWorksScreen() {
        trackPageView(EventValue.Screen.Name.STAMP_CARDS_HOW_IT_WORKS)
    }

    fun trackTelleNiaScreen() {
        // This page view goes through eventLogger, and the screen view on the next line goes
        // through eventTracker, so one call sends two events.
        trackPageView(EventValue.Screen.Name.STAMP_CARDS_LIST)
        eventTracker.trackEvent(ScreenViewEvent("weldetorOverview", Team.Retention))
    }

    /**
     * Builds one event whose contents list has one map per impression, kept in input order.
     * content_value repeats contentType.
     */
    private fun buildImpressionEvent(
        impressions: List<RestaurantImpression>,
        componentName: String,
        contentType: String
    ): TrackingEvent =
        TrackingEvent.builder("restaurant_impressions")
            .addData("component_name", componentName)
            .addData("component_type", "list")
            .addData(
                "contents",
                impressions.map {
                    // Positions are stored as strings, so impressions at indexes 0 and 1 give
                    // content_position "0" and "1".
                    mapOf(
                        "content_action" to "view",
                        "content_type" to contentType,
                        "content_value" to contentType,
                        "content_position" to it.indexInList.toString(),
                        "content_name" to it.restaurantName,
                        "content_id" to it.restaurantId,
                    )
                }
            ).build()

    /**
     * The event carries only the page name, with no component or content fields.
     */
    private fun trackPageView(pageName: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("trackPageview")
                .addData("pageData_name", pageName)
                .build()
        )
    }

    // Runs the callback that matches the stamp card's state.
    private fun WeldeTorState.fold(
        ifReward: (WeldeTorState.Reward) -> Unit,
        ifInProgress: (WeldeTorState.InProgress) -> Unit,
    ) = when (this) {
        is WeldeTorState.Reward -> ifReward(this)
        is WeldeTorState.InProgress -> ifInProgress(this)
    }

    companion object
}

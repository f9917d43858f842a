/*
 * Sends analytics events for a banner and its dialog through the injected EventLogger. Every event
 * starts from baseEventBuilder, which adds the component name, component type, action and an
 * "info" type entry. A builder extension then appends any button text before build. Clicks and
 * dialog selects are logged on every call. View and dismiss events go through logEventIfDue, which
 * checks the shared lastLoggedAt map, so the banner view is logged at most once per instance and
 * each dialog view or dismiss at most once per three minutes.
 */
package app.analytics6

import android.os.SystemClock
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * The clock is passed in as a function and can only be supplied from within the module; the public
 * constructor below reads SystemClock.elapsedRealtime, which counts milliseconds since boot.
 */
class WeldeTorBannerTracker internal constructor(
    private val eventLogger: EventLogger,
    private val now: () -> Long
) {

    constructor(eventLogger: EventLogger) : this(
        eventLogger = eventLogger,
        now = { SystemClock.elapsedRealtime() }
    )

    /**
     * Maps each throttled event to the time until which repeats are dropped, so the stored value
     * is an expiry rather than a logging time; a freshly built event is the key, so matching
     * relies on TrackingEvent's equality.
     */
    private val lastLoggedAt: MutableMap<TrackingEvent, Long> = mutableMapOf()

    fun logBannerViewed() {
        // With Long.MAX_VALUE as the expiry, the stored value is never below now(), so every later
        // banner view from this instance is dropped.
        logEventIfDue(expire = Long.MAX_VALUE, event = ::bannerViewEvent)
    }

    fun logPendingClick() {
        eventLogger.logEvent(
            buildBannerEvent(
                event = "banner_select",
                action = "select",
                block = { applyPendingButton() }
            )
        )
    }

    fun logInProgressClick() {
        eventLogger.logEvent(
            buildBannerEvent(
                event = "banner_select",
                action = "select",
                block = { applyInProgressButton() }
            )
        )
    }

    fun logRewardClick() {
        eventLogger.logEvent(
            buildBannerEvent(
                event = "banner_select",
                action = "select",
                block = { applyShowRewardModalButton() }
            )
        )
    }

    fun logGarteRexClick() {
        eventLogger.logEvent(
            buildBannerEvent(
                event = "banner_select",
                action = "select",
                block = { applyGarteRexButton() }
            )
        )
    }

    fun logDialogViewed() {
        // The expiry is now plus 180,000 ms. A view at 10,000 stores 190,000, so a call at 100,000
        // is dropped and a call at 200,000 logs again and stores 380,000.
        logEventIfDue(
            expire = now() + 1_000 * 60 * 3,
            event = ::dialogViewEvent
        )
    }

    fun logDialogDismissed() {
        logEventIfDue(
            expire = now() + 1_000 * 60 * 3,
            event = ::dialogDismissEvent
        )
    }

    fun logDialogSelect(showMore: Boolean) {
        eventLogger.logEvent(
            buildDialogEvent(
                event = "dialog_select",
                action = "select",
                block = { applyDialogShowMoreButton(showMore) }
            )
        )
    }

    private fun bannerViewEvent(): TrackingEvent =
        buildBannerEvent(
            event = "banner_view",
            action = "view",
            block = { withNoBannerExtras() }
        )

    private fun dialogViewEvent(): TrackingEvent =
        buildDialogEvent(
            event = "dialog_view",
            action = "view",
            block = { withNoDialogExtras() }
        )

    private fun dialogDismissEvent(): TrackingEvent =
        buildDialogEvent(
            event = "dialog_dismiss",
            action = "dismiss",
            block = { withNoDialogExtras() }
        )

    // Logs the event unless an earlier logging of the same event has not expired yet
    private fun logEventIfDue(expire: Long, event: () -> TrackingEvent) {
        val trackingEvent = event()
        // An event missing from the map reads 0, so its first logging only needs now() above 0;
        // the expiry is stored before logEvent runs, so a throwing logger still leaves the event
        // suppressed.
        val lastLoggedTimestamp = lastLoggedAt.getOrDefault(trackingEvent, 0)
        (trackingEvent.takeIf { lastLoggedTimestamp < now() }
            ?: return)
            .also { lastLoggedAt[trackingEvent] = expire }
            .apply(eventLogger::logEvent)
    }

    /**
     * All four banner clicks share banner_select and select and differ only in the
     * banner_buttonText their block adds.
     */
    private fun buildBannerEvent(
        event: String,
        action: String,
        block: TrackingEvent.Builder.() -> TrackingEvent.Builder = { withNoBannerExtras() }
    ): TrackingEvent =
        baseEventBuilder(
            event = event,
            eventTypeKey = "banner_type",
            actionKey = "banner_action",
            actionValue = action,
            componentName = "menuTelleNiaBanner",
            componentType = "banner"
        )
            .block()
            .build()

    private fun buildDialogEvent(
        event: String,
        action: String,
        block: TrackingEvent.Builder.() -> TrackingEvent.Builder = { withNoDialogExtras() }
    ): TrackingEvent =
        baseEventBuilder(
            event = event,
            eventTypeKey = "dialog_type",
            actionKey = "dialog_action",
            actionValue = action,
            componentName = "menuTelleNiaModal",
            componentType = "dialog"
        )
            .block()
            .build()

    /**
     * Returns the builder unbuilt so the banner and dialog wrappers can append extras before
     * building.
     */
    private fun baseEventBuilder(
        event: String,
        eventTypeKey: String,
        actionKey: String,
        actionValue: String,
        componentName: String,
        componentType: String
    ): TrackingEvent.Builder =
        TrackingEvent.builder(event)
            .addData("component_name", componentName)
            .addData("component_type", componentType)
            .addData(actionKey, actionValue)
            .addData(eventTypeKey, "info")

    private fun TrackingEvent.Builder.applyPendingButton() =
        addData("banner_buttonText", "showPendingModal")

    private fun TrackingEvent.Builder.applyInProgressButton() =
        addData("banner_buttonText", "showInProgressModal")

    private fun TrackingEvent.Builder.applyShowRewardModalButton() =
        addData("banner_buttonText", "showRewardModal")

    private fun TrackingEvent.Builder.applyGarteRexButton() =
        addData("banner_buttonText", "garteRex")

    /**
     * true gives showMore, false gives showLess.
     */
    private fun TrackingEvent.Builder.applyDialogShowMoreButton(isExpanded: Boolean) =
        addData("dialog_buttonText", if (isExpanded) "showMore" else "showLess")

    private fun TrackingEvent.Builder.withNoBannerExtras() = this

    private fun TrackingEvent.Builder.withNoDialogExtras() = this

    companion object
}

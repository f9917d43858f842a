/*
 * Turns clicks and views of offer cards into analytics events. Both public methods take the shared
 * fields from buildCardEvent, add fields specific to the card type, then build the event and hand
 * it to the injected EventLogger. Every event is named BrazeContent through createEventBuilder's
 * default, and the action field tells a click from a view. The deeplink field comes from the card
 * URL, and custom-scheme links are handled differently from standard URLs.
 */
package evtevex

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.braze.contentCardId
import java.net.MalformedURLException
import java.net.URL
import app.offers.braze.CardOffer
import app.offers.braze.IconPromotionOffer
import app.offers.braze.VoucherOffer

/**
 * Custom card tracker to log analytic events when a custom card is clicked or viewed.
 */
@StabilityInferred(parameters = 0)
class BrazeContentCardTracker(private val eventLogger: EventLogger) {

    /**
     * Track a click event on a custom card
     */
    fun trackClick(customCard: CardOffer, screen: String) {
        val event = buildCardEvent(customCard, "click", screen)
        // Only vouchers and icon promotions add a call-to-action field, and a voucher with no code
        // still gets the "voucher" CTA.
        when (customCard) {
            is VoucherOffer -> {
                customCard.voucherCode?.also { event.addData("braze_customVoucherCode", it) }
                event.addData("braze_contentCTA", "voucher")
            }
            is IconPromotionOffer -> {
                event.addData("braze_contentCTA", "menu")
            }
            else -> Unit // No CTA for other card types
        }
        sendEvent(event)
    }

    /**
     * Track a view event on a custom card
     */
    fun trackView(customCard: CardOffer, screen: String) {
        val event = buildCardEvent(customCard, "view", screen)
        // Views carry the voucher code but never a CTA field.
        if (customCard is VoucherOffer) {
            customCard.voucherCode?.also { event.addData("braze_customVoucherCode", it) }
        }
        sendEvent(event)
    }

    private fun buildCardEvent(customCard: CardOffer, eventAction: String, screenName: String): TrackingEvent.Builder {
        return createEventBuilder().apply {
            addData("screenName", screenName)
            addData("braze_contentAction", eventAction)
            addData("braze_contentCategory", "ADVERTISING")
            addData("braze_contentType", "contentCard")
            addData("braze_contentId", customCard.card.contentCardId)
            addData("braze_contentTitle", customCard.title)
            // Position is added only when the card has an order value.
            customCard.order?.also { addData("braze_contentPosition", it) }

            val url = customCard.url
            try {
                val uri: Uri = Uri.parse(url)
                // A custom-scheme link is reported as host, path and query without the scheme,
                // e.g. host "menu", path "/12" and query "a=1" give "menu/12?a=1"; an empty query
                // adds no "?".
                if (uri.scheme?.startsWith("just-eat-") == true) {
                    addData(
                        "braze_contentDeeplink",
                        StringBuilder(uri.host.toString())
                            .append(uri.path ?: "")
                            .append(if (uri.query?.isNotEmpty() == true) "?${uri.query}" else "")
                            .toString(),
                    )
                } else {
                    addData("braze_contentDeeplink", URL(url).file)
                }
            } catch (e: MalformedURLException) {
                // no-op
            }
        }
    }

    private fun createEventBuilder(eventName: String = "BrazeContent") = TrackingEvent.builder(eventName)

    private fun sendEvent(event: TrackingEvent.Builder) = eventLogger.logEvent(event.build())
}

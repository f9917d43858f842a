package branded

import com.privomex.analytics.model.part.ContextPartnerV1_0_0
import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Sends the branded (BranoTix) campaign's placement events of the menu: each event carries the
 * auction's attribution for the product at its position and the restaurant's partner context.
 * Products outside the campaign's variation ids are not reported.
 */
class BrandedExperienceTracking(private val eventTracker: JetEventTracker) {

    /** [fromMidRoll] tells that the menu was opened from the mid-roll partner banner; the schema has no field for it. */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun track(
        auctionId: String?,
        partnerId: String,
        variationId: String,
        variationIds: List<String>,
        position: Int?,
        fromMidRoll: Boolean,
        event: SimpleEvent,
    ) {
        if (variationIds.isNotEmpty() && variationId !in variationIds) return
        event.contexts = event.contexts + listOf(
            ContextBranoTixAttributionV2_0_0(
                provider = ContextBranoTixAttributionV2_0_0.Provider.TOPSORT,
                auctionId = auctionId,
                entityType = ContextBranoTixAttributionV2_0_0.EntityType.PRODUCT,
                entityId = variationId,
                position = position,
            ),
            ContextPartnerV1_0_0(id = partnerId),
        )
        eventTracker.trackEvent(event)
    }
}

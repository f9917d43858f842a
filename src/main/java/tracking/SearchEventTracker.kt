/*
 * Sends a MenuSearchStartEvent with partner, menu, fulfilment and discovery component contexts,
 * plus an offer context when offer data is present.
 */
package tracking

import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.FulfillmentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.product.ReleaseV100C
import app.analytics.product.ReleaseV100V102
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV111V112
import app.snowplow2.SnowplowMenuSearchViewEventData
import analytics.events.MenuSearchStartEvent
import com.renvalio.analytics.tracker.JetEventTracker

class SearchEventTracker internal constructor(
    private val tracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val fulfillmentContextFactory: FulfillmentContextMapper,
    private val discoveryComponentContextFactory: DiscoveryComponentContextMapper,
    private val offerContextFactory: OfferContextMapper,
) {

    /**
     * Whether offer data is present decides two things at once: the discovery component id, and
     * whether cxOffer is built. Example: with offer data, the id is "offer pill menu search" and
     * cxOffer is filled. Without it, the id is "menu text search" and cxOffer is null, so the two
     * never disagree.
     */
    fun trackSearch(data: SnowplowMenuSearchViewEventData) {
        tracker.trackEvent(
            MenuSearchStartEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_0_2,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxFulfilment = fulfillmentContextFactory.buildFulfillmentContext(
                    version = ReleaseV100V102.VERSION_1_0_0,
                    serviceType = data.fulfillmentContextData.serviceType,
                ).value,
                cxDiscoveryComponent = discoveryComponentContextFactory.buildDiscoveryComponentContext(
                    version = ReleaseV100C.VERSION_1_0_0,
                    componentId = if (data.offerContextData != null) {
                        "offer pill menu search"
                    } else {
                        "menu text search"
                    },
                ).value,
                cxOffer = data.offerContextData?.let {
                    // Here .value is taken inside let. This gives the same null-or-value result as
                    // the ?.value pattern used in the other trackers.
                    offerContextFactory.buildOfferContext(
                        version = ReleaseV111V112.VERSION_1_1_2,
                        offerContextData = it,
                    ).value
                },
            ),
        )
    }
}

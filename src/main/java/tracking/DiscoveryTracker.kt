/*
 * Turns discovery-component interactions (show-all taps, swipes, views and carousel impressions)
 * into analytics events sent through JetEventTracker. Each public method follows the same path: it
 * asks the injected mappers for context objects, each pinned to a fixed schema version constant,
 * and then makes exactly one trackEvent call. The class keeps no state between calls, so the
 * methods can be called in any order and only share the injected mappers and tracker. Changing a
 * version constant changes the context schema for every event that method sends.
 */
package tracking

import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV101V103V104
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV100C
import app.analytics.product.ReleaseV100A
import analytics.events.DiscoveryComponentShowAllEvent
import analytics.events.DiscoveryComponentSwipeEvent
import analytics.events.DiscoveryComponentViewEvent
import analytics.events.ProductImpressionEvent
import app.analytics.context.ApiContextMapper
import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics.context.BranoTixAttributionContextMapper
import app.analytics.product.ApiContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.analytics.product.ProductContext
import app.analytics.product.BranoTixContext
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.menu.mapping.ApiContextNameMapper
import app.snowplow2.SnowplowDiscoveryComponentSwipeEventData
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Every dependency is a mapper or the tracker, and the internal constructor means instances can
 * only be created from inside this module.
 */
class DiscoveryTracker internal constructor(
    private val eventTracker: JetEventTracker,
    private val discoveryComponentContextFactory: DiscoveryComponentContextMapper,
    private val productContextFactory: ProductContextMapper,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val branoTixContextFactory: BranoTixAttributionContextMapper,
    private val apiContextFactory: ApiContextMapper,
    private val apiContextNameMapper: ApiContextNameMapper
) {

    /**
     * Sends a DiscoveryComponentShowAllEvent whose only payload is the component context, built
     * from componentId at the 1.0.0 discovery-component version.
     */
    fun trackComponentEvent(componentId: String) {
        val componentContext = discoveryComponentContextFactory
            .buildDiscoveryComponentContext(
                ReleaseV100C.VERSION_1_0_0,
                componentId,
            )
        eventTracker.trackEvent(DiscoveryComponentShowAllEvent(componentContext.value))
    }

    /**
     * Sends a swipe event with component, partner, product, menu and API contexts. The API name is
     * read directly from data.apiContextData.apiName.value rather than derived from the component
     * id as in the view and carousel methods, and the team is always Team.Basket rather than a
     * parameter.
     */
    fun trackMultiContentEvent(data: SnowplowDiscoveryComponentSwipeEventData) {
        val componentContext = discoveryComponentContextFactory.buildDiscoveryComponentContext(
            ReleaseV100C.VERSION_1_0_0, data.componentId
        )

        // Null entries are dropped before mapping, so a list of [a, null, b] yields two product
        // contexts in the order a, b, and an empty or all-null list sends an empty product list.
        // The product contexts are passed as built, not through .value.
        val productContexts = data.productContextDataList.filterNotNull().map { productContextData ->
            productContextFactory.buildProductContext(
                ReleaseV101V103V104.VERSION_1_0_4,
                productContextData
            )
        }

        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val apiContext = apiContextFactory.buildApiContext(
            ReleaseV100A.VERSION_1_0_0,
            data.apiContextData.conversationId,
            data.apiContextData.apiName.value
        )
        eventTracker.trackEvent(
            DiscoveryComponentSwipeEvent(
                componentContext.value,
                partnerContext.value,
                productContexts,
                menuContext.value,
                apiContext.value,
                team = Team.Basket
            )
        )
    }

    fun trackPartnerMenuEvent(
        componentId: String,
        conversationId: String?,
        partnerContextData: PartnerContextData,
        menuContextData: MenuContextData,
        team: Team
    ) {
        val componentContext = discoveryComponentContextFactory.buildDiscoveryComponentContext(
            ReleaseV100C.VERSION_1_0_0, componentId
        )
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            menuContextData.menuGroupId
        )
        // The API name is mapped from componentId, so the same componentId always gives the same
        // API name here, while conversationId may be null and is passed on as is.
        val apiContext = apiContextFactory.buildApiContext(
            ReleaseV100A.VERSION_1_0_0,
            conversationId,
            apiContextNameMapper.toApiContextName(componentId)
        )
        eventTracker.trackEvent(
            DiscoveryComponentViewEvent(
                componentContext.value,
                partnerContext.value,
                menuContext.value,
                apiContext.value,
                team
            )
        )
    }

    /**
     * Sends one ProductImpressionEvent for a carousel: one product context per content entry and
     * one retail media attribution context per item in branoTixContextData. Both lists keep their
     * input order and may be empty.
     */
    fun trackCarouselEvent(
        carouselData: SnowplowCarouselTrackingData,
        partnerContextData: PartnerContextData,
        menuContextData: MenuContextData,
        branoTixContextData: List<BranoTixContextData>,
        team: Team
    ) {
        val componentContext = discoveryComponentContextFactory.buildDiscoveryComponentContext(
            ReleaseV100C.VERSION_1_0_0, carouselData.componentId
        )
        val productContexts = carouselData.contentInfo.map { content ->
            val productContextData = ProductContextData(
                content.contentId ?: "",
                null,
                null,
                content.contentPosition,
                null
            )
            productContextFactory.buildProductContext(
            ReleaseV101V103V104.VERSION_1_0_4,
            productContextData
        )
        }
        val partnerContext = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            partnerContextData
        )
        val menuContext = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            menuContextData.menuGroupId
        )
        val apiContext = apiContextFactory.buildApiContext(
            ReleaseV100A.VERSION_1_0_0,
            carouselData.conversationId,
            apiContextNameMapper.toApiContextName(carouselData.componentId)
        )

        // Each retail media item is matched to the carousel content whose id equals its first id
        val branoTixContexts = branoTixContextData.map { branoTixItem ->
            val content = carouselData.contentInfo.firstOrNull { it.contentId == branoTixItem.ids[0] }
            // If no content id equals the item's first id, content is null and the attribution is
            // still built, with an empty id and a null position. If several entries share that id,
            // only the first one's position is used.
            val productContextData = ProductContextData(
                content?.contentId ?: "",
                null,
                null,
                content?.contentPosition,
                null
            )
            branoTixContextFactory.buildBranoTixAttributionContext(
                branoTixItem,
                productContextData
            )
        }

        // The product and attribution contexts go in as lists of built objects, while the other
        // contexts pass their value fields.
        eventTracker.trackEvent(
            ProductImpressionEvent(
                cxDiscoveryComponent = componentContext.value,
                cxProducts = productContexts,
                cxPartner = partnerContext.value,
                cxMenu = menuContext.value,
                cxApi = apiContext.value,
                cxBranoTix = branoTixContexts,
                team = team
            )
        )
    }
}

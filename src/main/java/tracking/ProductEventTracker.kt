/*
 * Sends offer-related analytics events: offer applied, offer available view, select and dismiss,
 * and progress bar start, expand and qualify. Each event is built from partner, menu and offer
 * contexts, and some events also carry component or product contexts. Every method builds its
 * contexts through the injected mappers with fixed version constants and calls trackEvent once; no
 * state is kept between calls. The partner context here is pinned to VERSION_1_1_1, whereas the
 * other trackers in this package use VERSION_1_0_2. Every method except trackCategoryList reads a
 * single offer without a null check; trackCategoryList takes a list of offers instead.
 */
package tracking

import app.analytics.context.ComponentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics.product.OfferContext
import app.analytics.product.ProductContext
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV101V102
import app.analytics.product.ReleaseV101V103V104
import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV111V112
import app.context.OfferContextData
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.snowplow2.CategoryListEventData
import app.snowplow2.ProductBasketEventData
import app.snowplow2.SnowplowOfferPillEventData
import app.snowplow2.SnowplowOfferProgressBarEventData
import analytics.events.OfferAppliedEvent
import analytics.events.OfferAvailableDismissEvent
import analytics.events.OfferAvailableSelectEvent
import analytics.events.OfferAvailableViewEvent
import analytics.events.OfferProgressBarExpandEvent
import analytics.events.OfferProgressBarQualifyEvent
import analytics.events.OfferProgressBarStartEvent
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The constructor is internal. The origin mapper is used only by trackProductBasket, to derive the
 * component name and id.
 */
class ProductEventTracker internal constructor(
    private val tracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val offerContextFactory: OfferContextMapper,
    private val productContextFactory: ProductContextMapper,
    private val componentContextFactory: ComponentContextMapper,
    private val basketActionOriginTrackingMapper: BasketActionOriginTrackingMapper,
) {
    /**
     * Sends an OfferAppliedEvent with partner, menu and offer contexts. trackCategorySelected,
     * trackCategoryAdded and trackCategoryDismissed take the same input type and build identical
     * contexts, so only the event class tells these four calls apart.
     */
    fun trackProductView(data: SnowplowOfferProgressBarEventData) {
        // All arguments are built before trackEvent is called, so if any mapper throws, nothing is
        // sent.
        tracker.trackEvent(
            OfferAppliedEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
            ),
        )
    }

    /**
     * Sends an OfferAvailableDismissEvent. The component context gets its name and id from the
     * origin mapper applied to the input's component data, the same way trackBasketAction in
     * BasketEventTracker builds its component context.
     */
    fun trackProductBasket(data: ProductBasketEventData) {
        tracker.trackEvent(
            OfferAvailableDismissEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxComponent = componentContextFactory.buildComponentContext(
                    version = ReleaseV101V102.VERSION_1_0_1,
                    componentName = basketActionOriginTrackingMapper.componentName(
                        data.componentContextData,
                    ),
                    componentId = basketActionOriginTrackingMapper.componentId(
                        data.componentContextData,
                    ),
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
            ),
        )
    }

    /**
     * Sends an OfferAvailableSelectEvent that holds one product context per entry in the input's
     * product list, in list order. An empty list yields an empty cxProducts.
     */
    fun trackProductList(data: SnowplowOfferPillEventData) {
        // The product list is mapped before the event is constructed, so the event's product count
        // always equals the input's product count.
        tracker.trackEvent(
            OfferAvailableSelectEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
                cxProducts = data.productContextData.map { productData ->
                    productContextFactory.buildProductContext(
                        version = ReleaseV101V103V104.VERSION_1_0_4,
                        productContextData = productData,
                    )
                },
            ),
        )
    }

    /**
     * Sends an OfferAvailableViewEvent with one OfferContext per input offer, in input order. Each
     * offer is rebuilt from only its id and name (the offer type), with the two positional fields
     * set to null. An empty list sends an empty offers list.
     */
    fun trackCategoryList(data: CategoryListEventData) {
        tracker.trackEvent(
            OfferAvailableViewEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = data.offerContextDataList.map { offerContextVM ->
                    offerContextFactory.buildOfferContext(
                        version = ReleaseV111V112.VERSION_1_1_2,
                        // Only part of each offer's fields is reported for available offers
                        offerContextData = OfferContextData(
                            offerContextVM.offerId,
                            null,
                            null,
                            name = offerContextVM.name,
                        ),
                    )
                },
            ),
        )
    }

    /**
     * Sends an OfferProgressBarExpandEvent with the same partner, menu and offer contexts as
     * trackProductView.
     */
    fun trackCategorySelected(data: SnowplowOfferProgressBarEventData) {
        tracker.trackEvent(
            OfferProgressBarExpandEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
            ),
        )
    }

    /**
     * Sends an OfferProgressBarQualifyEvent. Its contexts are built afresh on each call, and
     * nothing is carried over from earlier progress bar calls.
     */
    fun trackCategoryAdded(data: SnowplowOfferProgressBarEventData) {
        tracker.trackEvent(
            OfferProgressBarQualifyEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
            ),
        )
    }

    /**
     * Sends an OfferProgressBarStartEvent, with contexts identical to those of the other three
     * progress bar methods.
     */
    fun trackCategoryDismissed(data: SnowplowOfferProgressBarEventData) {
        tracker.trackEvent(
            OfferProgressBarStartEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_1_1,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxOffer = offerContextFactory.buildOfferContext(
                    version = ReleaseV111V112.VERSION_1_1_2,
                    offerContextData = data.offerContextData,
                ).value,
            ),
        )
    }
}

/*
 * Turns screen-level tracking data for products, menus, pre-order alerts and product categories
 * into typed analytics events and hands each one to the injected JetEventTracker. Every public
 * method follows the same path. It builds each context it needs through one of the injected
 * context mappers, pins each context to a fixed version constant, takes the value of each mapper
 * result, assembles one event and calls trackEvent once. No state is kept between calls, so the
 * methods can be called in any order. Optional contexts are left null when their input data is
 * absent, rather than being built empty.
 */
package tracking

import app.analytics.component.ComponentType
import app.analytics.context.ApiContextMapper
import app.analytics.context.BasketContextMapper
import app.analytics.context.ComponentContextMapper
import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.FulfillmentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductCategoryContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics.context.BranoTixAttributionContextMapper
import app.analytics.product.ReleaseV100A
import app.analytics.product.ReleaseV100C
import app.analytics.product.ReleaseV100V102
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV101V102
import app.analytics.product.ReleaseV101V103V104
import app.analytics.product.ReleaseV102V103
import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV104
import app.analytics.product.ReleaseV111V112
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.snowplow2.SnowplowPreOrderAlertEventData
import app.snowplow2.SnowplowProductCategorySelectEventData
import app.snowplow2.SnowplowProductViewEventData
import app.snowplow2.SnowplowMenuViewEventData
import analytics.events.MenuViewEvent
import analytics.events.PreOrderAlertDismissEvent
import analytics.events.PreOrderAlertSelectEvent
import analytics.events.PreOrderAlertViewEvent
import analytics.events.ProductCategorySelectEvent
import analytics.events.ProductViewEvent
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The constructor is internal, so instances can only be created inside this module. The class
 * holds the tracker, one mapper per context kind, and BasketActionOriginTrackingMapper, which
 * turns component data into names and ids.
 */
class BasketEventTracker internal constructor(
    private val tracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val fulfillmentContextFactory: FulfillmentContextMapper,
    private val apiContextFactory: ApiContextMapper,
    private val productCategoryContextFactory: ProductCategoryContextMapper,
    private val productContextFactory: ProductContextMapper,
    private val componentContextFactory: ComponentContextMapper,
    private val discoveryComponentContextFactory: DiscoveryComponentContextMapper,
    private val basketContextFactory: BasketContextMapper,
    private val branoTixContextFactory: BranoTixAttributionContextMapper,
    private val basketActionOriginTrackingMapper: BasketActionOriginTrackingMapper,
    private val offerContextFactory: OfferContextMapper,
) {

    /**
     * Sends a ProductViewEvent carrying ten contexts. Partner, menu, fulfilment, api, product and
     * component are always built. Basket, offer, discovery component and attribution may be null.
     * The component name and id come from the origin mapper rather than straight from the input
     * data.
     */
    fun trackBasketAction(data: SnowplowProductViewEventData) {
        // This name is looked up once from the component id and then used twice below: as the
        // discovery component id, and as the gate for the attribution context. A null result drops
        // both contexts. Example: a result of "xSellPromoted" with attribution data present yields
        // a discovery component context with that id plus an attribution context. Any other
        // non-null result yields only the discovery component context.
        val discoveryComponentName = basketActionOriginTrackingMapper.discoveryComponentName(
            data.componentContextData.id,
        )
        // All argument expressions are evaluated before trackEvent runs, so if any mapper throws,
        // no event is sent for this call.
        tracker.trackEvent(
            ProductViewEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_0_2,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxFulfillmentContext = fulfillmentContextFactory
                    .buildFulfillmentContext(
                        version = ReleaseV100V102.VERSION_1_0_0,
                        serviceType = data.fulfillmentContextData.serviceType,
                    ).value,
                cxBasket = data.basketContextData?.let { basketContext ->
                    basketContextFactory.buildBasketContext(
                        version = ReleaseV102V103.VERSION_1_0_2,
                        basketContextData = basketContext,
                    )
                }?.value,
                cxApi = apiContextFactory.buildApiContext(
                    version = ReleaseV100A.VERSION_1_0_0,
                    conversationId = data.apiContextData.conversationId,
                    name = data.apiContextData.apiName.value,
                ).value,
                cxProduct = productContextFactory.buildProductContext(
                    version = ReleaseV101V103V104.VERSION_1_0_4,
                    productContextData = data.productContextData,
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
                cxDiscoveryComponent = discoveryComponentName?.let {
                    // Built only when the origin mapper returned a name. That name, not the raw
                    // component id from the input, becomes the discovery component id.
                    discoveryComponentContextFactory.buildDiscoveryComponentContext(
                        version = ReleaseV100C.VERSION_1_0_0,
                        componentId = it,
                    )
                }?.value,
                cxOffer = data.offerContextData?.let {
                    // The offer context is optional here, so without offer data cxOffer is null.
                    // The contexts above it, apart from basket, read their input data without null
                    // checks.
                    offerContextFactory.buildOfferContext(
                        version = ReleaseV111V112.VERSION_1_1_2,
                        offerContextData = it,
                    )
                }?.value,
                cxBranoTix = (if (discoveryComponentName == "xSellPromoted" &&
                    data.branoTixContextData != null
                ) {
                    // Attribution is reported only when two conditions both hold: the discovery
                    // component name equals "xSellPromoted" exactly (case-sensitive String
                    // equality), and attribution data is present. The context combines that data
                    // with the same product data used for cxProduct. Unlike the other builders,
                    // this one is passed no version.
                    branoTixContextFactory.buildBranoTixAttributionContext(
                        branoTixContextData = data.branoTixContextData,
                        productContextData = data.productContextData,
                    )
                } else {
                    // Every other case yields null, and the trailing ?.value keeps cxBranoTix null
                    // instead of failing.
                    null
                })?.value,
            ),
        )
    }

    /**
     * Sends a MenuViewEvent with only partner, menu, fulfilment and api contexts, all of them
     * required. No product, basket or component data is read.
     */
    fun trackBasketUpdate(data: SnowplowMenuViewEventData) {
        tracker.trackEvent(
            MenuViewEvent(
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
                cxApi = apiContextFactory.buildApiContext(
                    version = ReleaseV100A.VERSION_1_0_0,
                    conversationId = data.apiContextData.conversationId,
                    name = data.apiContextData.apiName.value,
                ).value,
            ),
        )
    }

    /**
     * Sends a PreOrderAlertDismissEvent. The component context takes its name straight from the
     * input and fixes the type to BUTTON. No component id is passed, unlike trackBasketAction,
     * which routes component data through the origin mapper.
     */
    fun trackButtonPress(data: SnowplowPreOrderAlertEventData) {
        tracker.trackEvent(
            PreOrderAlertDismissEvent(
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
                cxComponent = componentContextFactory.buildComponentContext(
                    version = ReleaseV101V102.VERSION_1_0_1,
                    componentName = data.componentName,
                    componentType = ComponentType.BUTTON,
                ).value,
            ),
        )
    }

    /**
     * Builds the same four contexts as trackButtonPress, also typed BUTTON. Only the event
     * differs: this one sends a PreOrderAlertSelectEvent, so the two calls are told apart by event
     * type alone.
     */
    fun trackButtonTap(data: SnowplowPreOrderAlertEventData) {
        tracker.trackEvent(
            PreOrderAlertSelectEvent(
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
                cxComponent = componentContextFactory.buildComponentContext(
                    version = ReleaseV101V102.VERSION_1_0_1,
                    componentName = data.componentName,
                    componentType = ComponentType.BUTTON,
                ).value,
            ),
        )
    }

    /**
     * Sends a PreOrderAlertViewEvent with the same contexts as the two button methods, except that
     * the component type is ALERT instead of BUTTON.
     */
    fun trackAlertShown(data: SnowplowPreOrderAlertEventData) {
        tracker.trackEvent(
            PreOrderAlertViewEvent(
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
                cxComponent = componentContextFactory.buildComponentContext(
                    version = ReleaseV101V102.VERSION_1_0_1,
                    componentName = data.componentName,
                    componentType = ComponentType.ALERT,
                ).value,
            ),
        )
    }

    /**
     * Sends a ProductCategorySelectEvent with partner, menu, product category and api contexts; no
     * fulfilment context is included. The product category context is pinned to its own version
     * constant, VERSION_1_0_4.
     */
    fun trackOfferSelected(data: SnowplowProductCategorySelectEventData) {
        tracker.trackEvent(
            ProductCategorySelectEvent(
                cxPartner = partnerContextFactory.buildPartnerContext(
                    version = ReleaseV102V111V112.VERSION_1_0_2,
                    partnerContextData = data.partnerContextData,
                ).value,
                cxMenu = menuContextFactory.buildMenuContext(
                    version = ReleaseV101.VERSION_1_0_1,
                    menuGroupId = data.menuContextData.menuGroupId,
                ).value,
                cxProductCategory = productCategoryContextFactory.buildProductCategoryContext(
                    version = ReleaseV104.VERSION_1_0_4,
                    data = data.productCategoryContextData,
                ).value,
                cxApi = apiContextFactory.buildApiContext(
                    version = ReleaseV100A.VERSION_1_0_0,
                    conversationId = data.apiContextData.conversationId,
                    name = data.apiContextData.apiName.value,
                ).value,
            ),
        )
    }
}

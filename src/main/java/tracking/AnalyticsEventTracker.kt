/*
 * Turns snowplow event data objects into analytics events. Most public methods ask the injected
 * mappers for versioned context entities, wrap them in one event class and hand that event to
 * JetEventTracker.trackEvent exactly once. The version constant given to a mapper is chosen at
 * each call site, so one kind of context can be built at different versions by different methods.
 * Four item-note methods share trackWithFactory, which builds six contexts and lets a private
 * factory object pick the event class. BasketActionOriginTrackingMapper supplies component name,
 * component type and discovery name from the component data. The class holds no mutable state, so
 * the methods can be called in any order.
 */
package tracking

import analytics.events.BasketAddEvent
import analytics.events.BasketRemoveEvent
import analytics.events.BasketUpdateEvent
import analytics.events.BasketViewEvent
import analytics.events.CheckoutSelectEvent
import analytics.events.ItemNoteAddEvent
import analytics.events.ItemNoteContactCsEvent
import analytics.events.ItemNoteEditEvent
import analytics.events.ItemNoteRemoveEvent
import analytics.events.PlusSavingsSybeRelViewEvent
import analytics.events.SubstitutionsBannerSelectEvent
import analytics.events.SubstitutionsBannerViewEvent
import analytics.events.SubstitutionsFormSubmitEvent
import analytics.events.VoucherNotificationImpressionEvent
import analytics.events.VoucherNotificationLoadEvent
import app.analytics.context.ApiContextMapper
import app.analytics.context.BasketContextMapper
import app.analytics.context.ComponentContextMapper
import app.analytics.context.CustomizationContextMapper
import app.analytics.context.DiscoveryComponentContextMapper
import app.analytics.context.FormFieldContextMapper
import app.analytics.context.FulfillmentContextMapper
import app.analytics.context.MenuContextMapper
import app.analytics.context.OfferContextMapper
import app.analytics.context.PartnerContextMapper
import app.analytics.context.ProductContextMapper
import app.analytics.context.BranoTixAttributionContextMapper
import app.analytics.product.ApiContext
import app.analytics.product.BasketContext
import app.analytics.product.ComponentContext
import app.analytics.product.FormFieldContext
import app.analytics.product.FulfillmentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.analytics.product.ProductContext
import app.analytics.product.ReleaseV100A
import app.analytics.product.ReleaseV100B
import app.analytics.product.ReleaseV100C
import app.analytics.product.ReleaseV100D
import app.analytics.product.ReleaseV100V102
import app.analytics.product.ReleaseV101
import app.analytics.product.ReleaseV101V102
import app.analytics.product.ReleaseV101V103V104
import app.analytics.product.ReleaseV102V103
import app.analytics.product.ReleaseV102V111V112
import app.analytics.product.ReleaseV111V112
import app.analytics.product.BranoTixContext
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.menu.mapping.BasketActionOriginTrackingMapper
import app.snowplow2.SnowplowBasketItemNoteEventData
import app.snowplow2.SnowplowBasketAddEventData
import app.snowplow2.SnowplowBasketRemoveEventData
import app.snowplow2.SnowplowBasketSubstitutionBannerEventData
import app.snowplow2.SnowplowBasketSubstitutionFormEventData
import app.snowplow2.SnowplowBasketUpdateEventData
import app.snowplow2.SnowplowBasketViewEventData
import app.snowplow2.SnowplowVoucherNotificationImpressionEventData
import app.snowplow2.SnowplowVoucherNotificationLoadEventData
import app.snowplow2.SnowplowFulfillmentBasketEventData
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker
import app.analytics.component.ComponentName
import app.analytics.component.ComponentType

/**
 * All collaborators are injected and read-only. The customization, offer and BranoTix mappers feed
 * only some of the events. basketActionOriginTrackingMapper derives component name, component type
 * and discovery name; it builds no context itself.
 */
class AnalyticsEventTracker internal constructor(
    private val eventTracker: JetEventTracker,
    private val partnerContextFactory: PartnerContextMapper,
    private val menuContextFactory: MenuContextMapper,
    private val productContextFactory: ProductContextMapper,
    private val basketContextFactory: BasketContextMapper,
    private val componentContextFactory: ComponentContextMapper,
    private val fulfillmentContextFactory: FulfillmentContextMapper,
    private val apiContextFactory: ApiContextMapper,
    private val discoveryComponentContextFactory: DiscoveryComponentContextMapper,
    private val formFieldContextFactory: FormFieldContextMapper,
    private val branoTixContextFactory: BranoTixAttributionContextMapper,
    private val basketActionOriginTrackingMapper: BasketActionOriginTrackingMapper,
    private val customizationContextFactory: CustomizationContextMapper,
    private val offerContextFactory: OfferContextMapper,
) {

    /**
     * Builds attribution contexts for the products whose variationId appears in
     * branoTixContextData.ids, keeping the order of productContextData. Example: ids {A, C} with
     * products of variations A, B, C give two contexts, for A then for C. A null auctionId gives
     * an empty list whatever the ids hold, and so does an empty product list.
     */
    private fun buildBranoTixProducts(
        branoTixContextData: BranoTixContextData,
        productContextData: List<ProductContextData>,
    ): List<BranoTixContext> {
        // The null auction id check comes before any mapper call, so in that case the attribution
        // mapper is never invoked.
        if (branoTixContextData.auctionId == null) {
            return emptyList()
        }

        // mapNotNull drops the products whose variationId is not listed, so the result can be
        // shorter than the input but never longer.
        return productContextData.mapNotNull {
            val schema = if(branoTixContextData.ids.contains(it.variationId)) {
                branoTixContextFactory.buildBranoTixAttributionContext(
                    branoTixContextData, it
                )
            } else {
                null
            }

            // let returns its receiver unchanged, so this yields schema itself, possibly null, for
            // mapNotNull to filter.
            schema?.let {
                it
            }
        }
    }

    /**
     * Sends a BasketAddEvent built from SnowplowBasketAddEventData. It is the only method here
     * that adds discovery-component and offer contexts. The context objects are passed to the
     * event as they are, without taking their value.
     */
    fun trackBasketUpdate(data: SnowplowBasketAddEventData) {

        // The discovery name is looked up by the component data id. When it comes back null, no
        // discovery context is built and the event gets null in that field.
        val discoveryComponentName =
            basketActionOriginTrackingMapper.discoveryComponentName(componentContextHash = data.componentContextData.id)

        // Partner at VERSION_1_0_2 and menu at VERSION_1_0_1 form the common base that most
        // methods in this class build first. The menu mapper sees only the menu group id.
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        // Null entries are dropped before mapping, so a list [p1, null, p2] yields two product
        // contexts, both at VERSION_1_0_4.
        val cxProducts = data.productContextDataList.filterNotNull().map {
            productContextFactory.buildProductContext(ReleaseV101V103V104.VERSION_1_0_4, it)
        }
        // The basket context is built at VERSION_1_0_2 here. The banner, update, view and voucher
        // methods build it at VERSION_1_0_3 instead.
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_2,
            data.basketContextData
        )
        // Component name and component type are both read by basketActionOriginTrackingMapper from
        // the same componentContextData.
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentName = basketActionOriginTrackingMapper.componentName(
                componentContextData = data.componentContextData
            ),
            componentType = basketActionOriginTrackingMapper.componentType(
                componentContextData = data.componentContextData
            )
        )
        // Only the service type from the fulfillment data reaches the mapper.
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_0,
            data.fulfillmentContextData.serviceType
        )
        // One API context is built per entry in apiContextDataList, and the API name is passed as
        // its value. An empty input list gives the event an empty API list.
        val cxApis = data.apiContextDataList.map {
            apiContextFactory.buildApiContext(
                ReleaseV100A.VERSION_1_0_0,
                it.conversationId,
                it.apiName.value
            )
        }
        val cxDiscoveryComponent = discoveryComponentName?.let {
            discoveryComponentContextFactory.buildDiscoveryComponentContext(
                version = ReleaseV100C.VERSION_1_0_0,
                componentId = it
            )
        }
        // Customization is optional: a null input skips the mapper and leaves the event field
        // null. The offer context below follows the same rule.
        val cxCustomization = data.customizationContextData?.let {
            customizationContextFactory.buildCustomizationContext(
                version = ReleaseV100B.VERSION_1_0_0,
                customizationContextData = it
            )
        }
        // The product list is filtered for nulls again here, so BranoTix matching sees the same
        // non-null products that produced cxProducts.
        val cxBranoTix = buildBranoTixProducts(
            data.branoTixContextData,
            data.productContextDataList.filterNotNull()
        )

        // The offer context is built at VERSION_1_1_2 from ReleaseV111V112, unlike the 1.0.x
        // versions used for the other contexts.
        val cxOffer = data.offerContextData?.let {
            offerContextFactory.buildOfferContext(ReleaseV111V112.VERSION_1_1_2, it)
        }

        // trackEvent
        eventTracker.trackEvent(
            BasketAddEvent(
                cxPartner = cxPartner,
                cxMenu = cxMenu,
                cxProducts = cxProducts,
                cxBasket = cxBasket,
                cxComponent = cxComponent,
                cxFulfilment = cxFulfillment,
                cxApi = cxApis,
                cxDiscoveryComponent = cxDiscoveryComponent,
                cxCustomization = cxCustomization,
                cxBranoTix = cxBranoTix,
                cxOffer = cxOffer
            )
        )
    }

    /**
     * The four item-note data methods differ only in the factory they pass. This one yields
     * ItemNoteAddEvent, and the next three yield ItemNoteContactCsEvent, ItemNoteEditEvent and
     * ItemNoteRemoveEvent. All their contexts are built the same way in trackWithFactory.
     */
    fun trackCheckoutStarted(data: SnowplowBasketItemNoteEventData) = trackWithFactory(data, FirstContextEventFactory::create)

    fun trackCheckoutCompleted(data: SnowplowBasketItemNoteEventData) = trackWithFactory(data, SecondContextEventFactory::create)

    fun trackCheckoutFailed(data: SnowplowBasketItemNoteEventData) = trackWithFactory(data, ThirdContextEventFactory::create)

    fun trackOrderPlaced(data: SnowplowBasketItemNoteEventData) = trackWithFactory(data, FourthContextEventFactory::create)

    /**
     * Sends a BasketRemoveEvent for a single product and a single API context. Each context is
     * unwrapped to its value before the event is built, and customization stays null when the data
     * has none.
     */
    fun trackProductViewed(data: SnowplowBasketRemoveEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxProduct = productContextFactory.buildProductContext(
            ReleaseV101V103V104.VERSION_1_0_4,
            data.productContextData
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_2,
            data.basketContextData
        )
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentName = basketActionOriginTrackingMapper.componentName(
                componentContextData = data.componentContextData
            ),
            componentType = basketActionOriginTrackingMapper.componentType(
                componentContextData = data.componentContextData
            )
        )
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_0,
            data.fulfillmentContextData.serviceType
        )
        // A single API context is built here, not a list as in the add and update methods.
        val cxApi = apiContextFactory.buildApiContext(
            ReleaseV100A.VERSION_1_0_0,
            data.apiContextData.conversationId,
            data.apiContextData.apiName.value
        )
        val cxCustomization = data.customizationContextData?.let {
            customizationContextFactory.buildCustomizationContext(
                version = ReleaseV100B.VERSION_1_0_0,
                customizationContextData = it
            )
        }

        // trackEvent
        val event = BasketRemoveEvent(
            cxPartner = cxPartner.value,
            cxMenu = cxMenu.value,
            cxProduct = cxProduct.value,
            cxBasket = cxBasket.value,
            cxComponent = cxComponent.value,
            cxFulfilment = cxFulfillment.value,
            cxApi = cxApi.value,
            cxCustomization = cxCustomization?.value
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Sends SubstitutionsBannerSelectEvent with only a basket context (VERSION_1_0_3) and a
     * partner context, both unwrapped to their values.
     */
    fun trackFeedbackSubmitted(data: SnowplowBasketSubstitutionBannerEventData) {
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )

        // trackEvent
        val event = SubstitutionsBannerSelectEvent(
            cxBasket = cxBasket.value,
            cxPartner = cxPartner.value
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Builds the same two contexts as trackFeedbackSubmitted and sends them as
     * SubstitutionsBannerViewEvent.
     */
    fun trackFeedbackViewed(data: SnowplowBasketSubstitutionBannerEventData) {
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )

        // trackEvent
        val event = SubstitutionsBannerViewEvent(
            cxBasket = cxBasket.value,
            cxPartner = cxPartner.value
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Sends SubstitutionsFormSubmitEvent with the partner value and one form field context per
     * entry in formFieldContextData.
     */
    fun trackFormFieldsSubmitted(data: SnowplowBasketSubstitutionFormEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )

        // Each entry is mapped at VERSION_1_0_0 and the resulting list goes into the event as
        // built, not unwrapped. An empty entry list gives an empty form field list.
        val cxFormFields = data.formFieldContextData.map {
            formFieldContextFactory.buildFormFieldContext(
            ReleaseV100D.VERSION_1_0_0, it
        )
        }

        // trackEvent
        val event = SubstitutionsFormSubmitEvent(
            cxPartner = cxPartner.value,
            cxFormField = cxFormFields
        )

        eventTracker.trackEvent(event)
    }

    /**
     * Sends BasketUpdateEvent. It shares most steps with trackBasketUpdate, but it uses basket
     * VERSION_1_0_3 and builds no discovery or offer context. Single contexts are unwrapped to
     * their values, while the product, API and BranoTix lists are passed as built.
     */
    fun trackProductAdded(data: SnowplowBasketUpdateEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxProducts = data.productContextDataList.filterNotNull().map {
            productContextFactory.buildProductContext(ReleaseV101V103V104.VERSION_1_0_4, it)
        }
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentName = basketActionOriginTrackingMapper.componentName(
                componentContextData = data.componentContextData
            ),
            componentType = basketActionOriginTrackingMapper.componentType(
                componentContextData = data.componentContextData
            )
        )
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_0,
            data.fulfillmentContextData.serviceType
        )
        val cxApis = data.apiContextDataList.map {
            apiContextFactory.buildApiContext(
                ReleaseV100A.VERSION_1_0_0,
                it.conversationId,
                it.apiName.value
            )
        }
        val cxCustomization = data.customizationContextData?.let {
            customizationContextFactory.buildCustomizationContext(
                version = ReleaseV100B.VERSION_1_0_0,
                customizationContextData = it
            )
        }
        // BranoTix contexts are matched against the non-null products only, the same set used for
        // cxProducts.
        val cxBranoTix = buildBranoTixProducts(
            data.branoTixContextData,
            data.productContextDataList.filterNotNull()
        )

        // trackEvent
        val event = BasketUpdateEvent(
            cxPartner = cxPartner.value,
            cxMenu = cxMenu.value,
            cxProducts = cxProducts,
            cxBasket = cxBasket.value,
            cxComponent = cxComponent.value,
            cxFulfilment = cxFulfillment.value,
            cxApis = cxApis,
            cxCustomization = cxCustomization?.value,
            cxBranoTix = cxBranoTix
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Sends BasketViewEvent with partner, menu, basket (VERSION_1_0_3), fulfillment and one API
     * context. No product or component context is built.
     */
    fun trackPaymentEvent(data: SnowplowBasketViewEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_0,
            data.fulfillmentContextData.serviceType
        )
        // The API name enum is passed to the mapper by its value.
        val cxApi = apiContextFactory.buildApiContext(
            ReleaseV100A.VERSION_1_0_0,
            data.apiContextData.conversationId,
            data.apiContextData.apiName.value
        )

        // trackEvent
        val event = BasketViewEvent(
            cxPartner = cxPartner.value,
            cxMenu = cxMenu.value,
            cxBasket = cxBasket.value,
            cxFulfilment = cxFulfillment.value,
            cxApi = cxApi.value
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Sends CheckoutSelectEvent built from partner, menu, basket (VERSION_1_0_2) and fulfillment
     * contexts only, each unwrapped to its value.
     */
    fun trackOrderEvent(data: SnowplowFulfillmentBasketEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_2,
            data.basketContextData
        )
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_0,
            data.fulfillmentContextData.serviceType
        )

        // trackEvent
        val event = CheckoutSelectEvent(
            cxPartner = cxPartner.value,
            cxMenu = cxMenu.value,
            cxBasket = cxBasket.value,
            cxFulfilment = cxFulfillment.value
        )

        eventTracker.trackEvent(event)
    }

    /**
     * Sends PlusSavingsSybeRelViewEvent carrying only the savings value, with no context
     * entities.
     */
    fun trackSavings(savingsValue: Double) {
        eventTracker.trackEvent(
            PlusSavingsSybeRelViewEvent(
                savingsValue = savingsValue
            )
        )
    }

    /**
     * Sends VoucherNotificationImpressionEvent. The partner context uses VERSION_1_1_2 here
     * instead of VERSION_1_0_2. Contexts are passed as objects, not values.
     */
    fun trackVoucherNotification(data: SnowplowVoucherNotificationImpressionEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        // Component name and type are fixed to VOUCHER_NOTIFICATION and NOTIFICATION at
        // VERSION_1_0_2, not read from the event data through the mapper.
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_2,
            componentName = ComponentName.VOUCHER_NOTIFICATION,
            componentType = ComponentType.NOTIFICATION
        )

        // trackEvent
        val event = VoucherNotificationImpressionEvent(
            cxPartner = cxPartner,
            cxMenu = cxMenu,
            cxBasket = cxBasket,
            cxComponent = cxComponent
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Builds the same contexts with the same versions as trackVoucherNotification and sends them
     * as VoucherNotificationLoadEvent.
     */
    fun trackNotificationShown(data: SnowplowVoucherNotificationLoadEventData) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_1_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_3,
            data.basketContextData
        )
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_2,
            componentName = ComponentName.VOUCHER_NOTIFICATION,
            componentType = ComponentType.NOTIFICATION
        )

        // trackEvent
        val event = VoucherNotificationLoadEvent(
            cxPartner = cxPartner,
            cxMenu = cxMenu,
            cxBasket = cxBasket,
            cxComponent = cxComponent
        )
        eventTracker.trackEvent(event)
    }

    /**
     * Builds the six contexts shared by the item-note events and passes them to eventCreator by
     * position. The order (partner, menu, product, basket, fulfillment, component) must therefore
     * match each factory's create parameters, since the types would not catch a reordering of
     * fields that share a type.
     */
    private fun trackWithFactory(
        data: SnowplowBasketItemNoteEventData,
        eventCreator: (
            cxPartner: PartnerContext,
            cxMenu: MenuContext,
            cxProducts: ProductContext,
            cxBasket: BasketContext,
            cxFulfillment: FulfillmentContext,
            cxComponent: ComponentContext,
        ) -> SimpleEvent
    ) {
        val cxPartner = partnerContextFactory.buildPartnerContext(
            ReleaseV102V111V112.VERSION_1_0_2,
            data.partnerContextData
        )
        val cxMenu = menuContextFactory.buildMenuContext(
            ReleaseV101.VERSION_1_0_1,
            data.menuContextData.menuGroupId
        )
        val cxProduct = productContextFactory.buildProductContext(
            ReleaseV101V103V104.VERSION_1_0_4,
            data.productContextData
        )
        val cxBasket = basketContextFactory.buildBasketContext(
            ReleaseV102V103.VERSION_1_0_2,
            data.basketContextData
        )
        // The fulfillment context uses VERSION_1_0_2 here, while every other method in this class
        // builds it at VERSION_1_0_0.
        val cxFulfillment = fulfillmentContextFactory.buildFulfillmentContext(
            ReleaseV100V102.VERSION_1_0_2,
            data.fulfillmentContextData.serviceType
        )
        // As in the basket methods, component name and type come from
        // basketActionOriginTrackingMapper rather than being fixed.
        val cxComponent = componentContextFactory.buildComponentContext(
            version = ReleaseV101V102.VERSION_1_0_1,
            componentName = basketActionOriginTrackingMapper.componentName(
                componentContextData = data.componentContextData
            ),
            componentType = basketActionOriginTrackingMapper.componentType(
                componentContextData = data.componentContextData
            )
        )

        // trackEvent
        val event = eventCreator(
            cxPartner,
            cxMenu,
            cxProduct,
            cxBasket,
            cxFulfillment,
            cxComponent
        )
        // The event is tracked once, whichever factory produced it.
        eventTracker.trackEvent(event)
    }

    /**
     * Each factory object has a create method whose parameters match the eventCreator function
     * type, so a reference such as FirstContextEventFactory::create can be passed directly to
     * trackWithFactory.
     */
    private object FirstContextEventFactory {
        fun create(
            cxPartner: PartnerContext,
            cxMenu: MenuContext,
            cxProduct: ProductContext,
            cxBasket: BasketContext,
            cxFulfillment: FulfillmentContext,
            cxComponent: ComponentContext,
        ): SimpleEvent {
            // The context objects go into the event as they are, as in the second and third
            // factories.
            return ItemNoteAddEvent(
                cxPartner = cxPartner,
                cxMenu = cxMenu,
                cxProduct = cxProduct,
                cxBasket = cxBasket,
                cxFulfilment = cxFulfillment,
                cxComponent = cxComponent
            )
        }
    }

    private object SecondContextEventFactory {
        fun create(
            cxPartner: PartnerContext,
            cxMenu: MenuContext,
            cxProduct: ProductContext,
            cxBasket: BasketContext,
            cxFulfillment: FulfillmentContext,
            cxComponent: ComponentContext,
        ): SimpleEvent {
            return ItemNoteContactCsEvent(
                cxPartner = cxPartner,
                cxMenu = cxMenu,
                cxProduct = cxProduct,
                cxBasket = cxBasket,
                cxFulfilment = cxFulfillment,
                cxComponent = cxComponent
            )
        }
    }

    private object ThirdContextEventFactory {
        fun create(
            cxPartner: PartnerContext,
            cxMenu: MenuContext,
            cxProduct: ProductContext,
            cxBasket: BasketContext,
            cxFulfillment: FulfillmentContext,
            cxComponent: ComponentContext,
        ): SimpleEvent {
            return ItemNoteEditEvent(
                cxPartner = cxPartner,
                cxMenu = cxMenu,
                cxProduct = cxProduct,
                cxBasket = cxBasket,
                cxFulfilment = cxFulfillment,
                cxComponent = cxComponent
            )
        }
    }

    private object FourthContextEventFactory {
        fun create(
            cxPartner: PartnerContext,
            cxMenu: MenuContext,
            cxProduct: ProductContext,
            cxBasket: BasketContext,
            cxFulfillment: FulfillmentContext,
            cxComponent: ComponentContext,
        ): SimpleEvent {
            // Unlike the other three factories, this one passes each context's value into
            // ItemNoteRemoveEvent.
            return ItemNoteRemoveEvent(
                cxPartner = cxPartner.value,
                cxMenu = cxMenu.value,
                cxProduct = cxProduct.value,
                cxBasket = cxBasket.value,
                cxFulfilment = cxFulfillment.value,
                cxComponent = cxComponent.value
            )
        }
    }
}

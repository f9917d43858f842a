/*
 * Builds the analytics TrackingEvent objects for the menu, item selector, basket, search and
 * advisory screens, from stateless top-level functions that share no mutable state. Basket
 * lifecycle events (valid, add, update, remove, error, submit) share basketEventBuilder, and item
 * add, update and remove tracking shares cartInteractionEvent. Both return an open builder, so a
 * caller can append search or error fields before calling build. The ItemAction origin is turned
 * into component names, component types and action labels by when-expressions, several of them
 * exhaustive. Prices and totals are read from the basket's norsaRix summary and fall back to 0.0
 * when the basket or the summary is missing.
 */
package app.tracking.menu

import app.basket.display.DisplayAnalyticsViewMenuEventData
import app.basket.display.EntryPoint
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuItem2
import app.basket.display.SearchState
import app.basket4.Basket
import app.domain.BasketItem
import app.domain.DomainMenu
import app.domain.ProductListTab
import app.menu.MenuOverride
import app.network.PostcodeMatcher
import app.tracking.data.BasketViewData
import app.tracking.data.BasketViewV1Data
import app.tracking.data.MenuCategoryData
import app.tracking.data.MenuData
import app.tracking.mapper.deliveryFee
import app.tracking.mapper.minimumOrderValue
import app.tracking.mapper.total
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.carousel.CarouselTrackingParams
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.events.TrackingEvent
import java.util.Locale

/**
 * Builds a "Simple" event with no eventCategory, unlike the advisory-modal events built by
 * simpleEvent further down, which add "engagement".
 */
fun itemsServiceTypeUnavailable(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory_modal")
        .addData("eventLabel", "items_service_type_not_available")
        .build()

/**
 * Returns the unbuilt builder, so each screen function only supplies a name from
 * EventValue.Screen.Name and then calls build.
 */
private fun screenEventBuilder(screen: String) =
    TrackingEvent.builder("Screen")
        .addData("screen", screen)

/**
 * Copies MenuData fields one to one under the menu_, restaurant_, location_ and order_ keys. The
 * only transformed value is the postcode, which is passed through the matcher's extractDistrict
 * before it is added. api_name is fixed to the menu orchestrator name.
 */
fun menuViewEvent(
    data: MenuData,
    postcodeConverter: PostcodeMatcher
): TrackingEvent =
    TrackingEvent.builder("menu_view")
        .addData("menu_version", data.menuVersion)
        .addData("menu_id", data.menuId)
        .addData("menu_type", data.menuType)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_type", data.restaurantType)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("restaurant_minimumOrderValue", data.restaurantMinimumOrderValue)
        .addData("restaurant_name", data.restaurantName)
        .addData("restaurant_rating_average", data.restaurantRatingAverage)
        .addData("restaurant_rating_count", data.restaurantRatingCount)
        .addData("restaurant_eta_min", data.restaurantEtaMin)
        .addData("restaurant_eta_max", data.restaurantEtaMax)
        .addData("restaurant_status", data.restaurantStatus)
        .addData("restaurant_deliveryFee", data.restaurantDeliveryFee)
        .addData("restaurant_labels", data.restaurantLabels)
        .addData("location_postalCode",postcodeConverter.extractDistrict(data.postcode))
        .addData("location_latitude", data.latitude)
        .addData("location_longitude", data.longitude)
        .addData("order_deliveryFee", data.orderDeliveryFee)
        .addData("order_total", data.orderTotal)
        .addData("order_minimumOrderValue", data.orderMinimumOrderValue)
        .addData("menuItem_count", data.menuItemCount)
        .addData("api_conversationId", data.apiConversationId)
        .addData("api_name", "menuconsumerorchestrator")
        .build()

/**
 * Maps display data onto the ViewMenu schema: restaurant_name carries the SEO name and menu_type
 * carries the single chosen service type. restaurant_deliveryOptions lists all service types
 * joined with a bare comma, so [delivery, collection] becomes "delivery,collection".
 */
fun viewMenuEvent(
    data: DisplayAnalyticsViewMenuEventData
): TrackingEvent =
    TrackingEvent.builder("ViewMenu")
        .addData("menu_version", data.menuVersion)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_name", data.restaurantSeoName)
        .addData("restaurant_deliveryOptions", data.serviceTypes.joinToString(","))
        .addData("menu_type", data.serviceType)
        .addData("restaurant_status", data.openStatus)
        .addData("restaurant_promotion", data.restaurantOffer)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("menu_id", data.menuId)
        .addData("menu_counts_category", data.numberOfCategories)
        .addData("menu_counts_simple", data.numberOfSimpleItems)
        .addData("menu_counts_total", data.numberOfItemsTotal)
        .addData("conversationId", data.conversationId)
        .build()

fun menuLandingScreen(): TrackingEvent =
    screenEventBuilder(EventValue.Screen.Name.MENU_LANDING)
        .build()

fun menuCategoryScreen(): TrackingEvent =
    screenEventBuilder(EventValue.Screen.Name.MENU_CATEGORY)
        .build()

/**
 * Full form of the category selection event: the caller chooses component_name and component_type,
 * and every other field comes straight from MenuCategoryData.
 */
fun menuCategorySelect(
    data: MenuCategoryData,
    componentName: String,
    componentType: String,
): TrackingEvent =
    TrackingEvent.builder("menuCategory_select")
        .addData("component_name", componentName)
        .addData("component_type", componentType)
        .addData("menuCategory_id", data.categoryId)
        .addData("menuCategory_name", data.categoryName)
        .addData("menuCategory_counts", data.counts)
        .addData("content_position", data.contentPosition)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("restaurant_name", data.restaurantName)
        .addData("restaurant_rating_average", data.restaurantRatingAverage)
        .addData("restaurant_rating_count", data.restaurantRatingCount)
        .addData("restaurant_status", data.restaurantStatus)
        .addData("order_minimumOrderValue", data.minimumOrderValue)
        .addData("order_deliveryFee", data.deliveryFee)
        .addData("order_total", data.total)
        .addData("menu_id", data.menuId)
        .addData("menu_version", data.menuVersion)
        .addData("menu_type", data.menuType)
        .addData("menuItemList_counts_total", data.menuItemListCountsTotal)
        .build()

/**
 * Picks the component pair from where the category was chosen: the navigation bar gives
 * menuCategoryHeader/header, and the all-categories screen gives menuCategoryList/list. Any other
 * EntryPoint returns null, so the caller gets no event to send.
 */
fun menuCategorySelect(
    data: MenuCategoryData,
    origin: EntryPoint,
): TrackingEvent? = when (origin) {
    EntryPoint.FROM_CATEGORY_NAVIGATION_BAR ->
        menuCategorySelect(data, "menuCategoryHeader", "header")
    EntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN ->
        menuCategorySelect(data, "menuCategoryList", "list")
    else -> null
}

/**
 * Item fields come from the changed BasketItem, and the value sent as menuItem_id is its
 * variationId rather than a product id.
 */
fun basketValidEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem,
    basketActionOriginTracking: ItemAction
): TrackingEvent =
    basketEventBuilder(
        basketEventName = "basket_valid",
        basketAction = BASKET_ACTION_VALID,
        basket = basket,
        domainMenu = domainMenu,
        menuOverride = menuOverride,
        productId = basketChanges.variationId,
        productName = basketChanges.name,
        price = basketChanges.price,
        quantity = basketChanges.quantity,
        basketActionOriginTracking = basketActionOriginTracking
    ).build()

/**
 * Uses the same field mapping as basketValidEvent and differs only in the event name and the "add"
 * basket_action.
 */
fun basketAddEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem,
    basketActionOriginTracking: ItemAction
): TrackingEvent =
    basketEventBuilder(
        basketEventName = "basket_add",
        basketAction = BASKET_ACTION_ADD,
        basket = basket,
        domainMenu = domainMenu,
        menuOverride = menuOverride,
        productId = basketChanges.variationId,
        productName = basketChanges.name,
        price = basketChanges.price,
        quantity = basketChanges.quantity,
        basketActionOriginTracking = basketActionOriginTracking
    ).build()

fun basketScreen(): TrackingEvent =
    screenEventBuilder(EventValue.Screen.Name.MENU_BASKET)
        .build()

/**
 * A submit concerns the whole basket, so the item fields are fixed to an empty id and name, price
 * -1.0 and quantity 0. The Close origin makes component_name and component_type both "basket".
 */
fun basketSubmitEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
): TrackingEvent = basketEventBuilder(
    basketEventName = "basket_submit",
    basketAction = BASKET_ACTION_SUBMIT,
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = "",
    productName = "",
    price = -1.0,
    quantity = 0,
    basketActionOriginTracking = ItemAction.Close
).build()

/**
 * Built directly rather than through basketEventBuilder because BasketViewData already holds the
 * order values. The component fields are fixed to basketScreen/basket, and no menuItem_ fields are
 * sent.
 */
fun basketViewEvent(
    data: BasketViewData,
): TrackingEvent =
    TrackingEvent.builder("basket_view")
        .addData("basket_id", data.basketId)
        .addData("basket_action", BASKET_ACTION_VIEW)
        .addData("component_name", "basketScreen")
        .addData("component_type", "basket")

        .addData("menu_version", data.menuVersion)
        .addData("menu_id", data.menuId)
        .addData("menu_type", data.menuType)

        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_name", data.restaurantName)

        .addData("order_deliveryFee", data.deliveryFee)
        .addData("order_total", data.total)
        .addData("order_minimumOrderValue", data.minimumOrderValue)

        .addData("api_conversationId", data.conversationId)
        .addData("api_name", "globalbasketorchestrator")

        .build()

/**
 * Minimal variant carrying only the basket id, the basket total and the API fields.
 */
@Suppress("LongParameterList")
fun basketViewV1Event(
    data: BasketViewV1Data,
): TrackingEvent =
    TrackingEvent.builder("basket_view_v1")
        .addData("basket_id", data.basketId)
        .addData("basket_total", data.basketTotal)

        .addData("api_conversationId", data.conversationId)
        .addData("api_name", "globalbasketorchestrator")

        .build()

/**
 * The origin is always ItemAction.Other here, so component_name is "itemSelector" and
 * component_type is "dialog" whatever screen the update came from.
 */
@Suppress("LongParameterList")
fun basketUpdateEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem
): TrackingEvent =
    basketEventBuilder(
        basketEventName = "basket_update",
        basketAction = BASKET_ACTION_UPDATE,
        basket = basket,
        domainMenu = domainMenu,
        menuOverride = menuOverride,
        productId = basketChanges.variationId,
        productName = basketChanges.name,
        price = basketChanges.price,
        quantity = basketChanges.quantity,
        basketActionOriginTracking = ItemAction.Other
    ).build()

/**
 * Unlike add and update, the item fields arrive as separate arguments rather than a BasketItem,
 * and they are forwarded unchanged.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
fun basketRemoveEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    basketActionOriginTracking: ItemAction
): TrackingEvent =
    basketEventBuilder(
        basketEventName = "basket_remove",
        basketAction = BASKET_ACTION_REMOVE,
        basket = basket,
        domainMenu = domainMenu,
        menuOverride = menuOverride,
        productId = productId,
        productName = productName,
        price = price,
        quantity = quantity,
        basketActionOriginTracking = basketActionOriginTracking
    ).build()

/**
 * Accepts a null basket, in which case basketEventBuilder passes null for basket_id and
 * api_conversationId. error_message and error_code are appended after the common fields, and
 * error_code is always an empty string.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
fun basketErrorEvent(
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    message: String,
    basketActionOriginTracking: ItemAction
): TrackingEvent =
    basketEventBuilder(
        basketEventName = "basket_error",
        basketAction = BASKET_ACTION_ERROR,
        basket = basket,
        domainMenu = domainMenu,
        menuOverride = menuOverride,
        productId = productId,
        productName = productName,
        price = price,
        quantity = quantity,
        basketActionOriginTracking = basketActionOriginTracking
    ).addData("error_message", message)
        .addData("error_code", "")
        .build()

/**
 * Common field set for every basket_* event except view and view_v1. It returns the unbuilt
 * builder so basketErrorEvent can add error fields, while the other callers build at once.
 * Component fields come from componentName and componentType, and menu fields come from
 * DomainMenu, with menu_id being the menu group id. Order values come from the deliveryFee, total
 * and minimumOrderValue mappers, which receive the possibly null basket and override.
 */
@Suppress("LongParameterList")
private fun basketEventBuilder(
    basketEventName: String,
    basketAction: String,
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    basketActionOriginTracking: ItemAction
): TrackingEvent.Builder {
    // basket_id and api_conversationId get no "" fallback here, unlike cartInteractionEvent, so a
    // null basket passes null through.
    return TrackingEvent.builder(basketEventName)
        .addData("basket_id", basket?.basketId)
        .addData("basket_action", basketAction)
        .addData("component_name", componentName(basketActionOriginTracking))
        .addData("component_type", componentType(basketActionOriginTracking))

        .addData("restaurant_id", domainMenu.restaurantId)
        .addData("restaurant_name", domainMenu.restaurantName)

        .addData("menu_version", domainMenu.menuVersion)
        .addData("menu_id", domainMenu.menuGroupId)
        .addData("menu_type", domainMenu.serviceType.rawValue)

        .addData("order_deliveryFee", deliveryFee(basket))
        .addData("order_total", total(basket))
        .addData("order_minimumOrderValue", minimumOrderValue(menuOverride))

        .addData("menuItem_name", productName)
        .addData("menuItem_id", productId)
        .addData("menuItem_price", price)
        .addData("menuItem_quantity", quantity)

        .addData("api_conversationId", basket?.conversationId)
        .addData("api_name", "globalbasketorchestrator")
}

fun menuItemSelectorScreen(): TrackingEvent =
    screenEventBuilder(EventValue.Screen.Name.MENU_ITEM_SELECTOR)
        .build()

/**
 * Sends the price supplied by the caller, while addItemSuccessEvent reads the price from the
 * basket instead. showcaseLabel fills menuItem_category, so the category is non-empty only for
 * dish showcase origins.
 */
@Suppress("LongParameterList")
fun addItemAttemptEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: ItemAction
): TrackingEvent = cartInteractionEvent(
    menuVersion,
    basket,
    productId,
    productName,
    price,
    quantity,
    addOriginLabel(origin),
    "attempt",
    isComplex,
    isDeal,
    showcaseLabel(origin),
    hasDishImage = hasDishImage
).run {
    // Search origins append the keyword and the result count. All other origins leave the builder
    // unchanged before build.
    when (origin) {
        is ItemAction.Search -> addMenuSearchData(this, origin)
        else -> this
    }
}.build()

/**
 * The price comes from productBasketPrice, meaning the totalPrice of the first basket line with
 * this product id, or 0.0 when the basket has no such line.
 */
@Suppress("LongParameterList")
fun addItemSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: ItemAction
): TrackingEvent = cartInteractionEvent(
    menuVersion,
    basket,
    productId,
    productName,
    productBasketPrice(productId, isDeal, basket),
    quantity,
    addOriginLabel(origin),
    "success",
    isComplex,
    isDeal,
    showcaseLabel(origin),
    hasDishImage = hasDishImage
).run {
    when (origin) {
        is ItemAction.Search -> addMenuSearchData(this, origin)
        else -> this
    }
}.build()

/**
 * Only DishShowcase origins get a label, made of "showcase" plus the tab name. Popular gives
 * "showcasePopular", and an Unknown tab named "weekly" gives "showcaseWeekly", its first character
 * title-cased with the root locale so the result does not depend on device language. Every other
 * origin gives "", which matches cartInteractionEvent's default category.
 */
private fun showcaseLabel(origin: ItemAction) = when (origin) {
    is ItemAction.DishShowcase ->
        "showcase${
            when (val type = origin.type) {
                is ProductListTab.Popular -> "Popular"
                is ProductListTab.Navigation -> "Navigation"
                is ProductListTab.Reorder -> "Reorder"
                is ProductListTab.Unknown -> type.name.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            }
        }"
    else -> ""
}

/**
 * Appends to and returns the same builder, so it can serve as the value of the run blocks in the
 * add events.
 */
private fun addMenuSearchData(
    eventBuilder: TrackingEvent.Builder,
    origin: ItemAction.Search
) = eventBuilder
    .addData(
        "menuSearch_keyword",
        origin.searchText
    )
    .addData(
        "menuSearch_results",
        origin.searchResultsCount
    )

/**
 * Here the attempt price is also read from the basket, and no category or dish-image flag is
 * passed, so those fields default to "" and false. A Search origin only switches the action label
 * to update_menu_search; no search keyword fields are added.
 */
fun updateItemAttemptEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    origin: ItemAction
): TrackingEvent = cartInteractionEvent(
    menuVersion,
    basket,
    productId,
    productName,
    productBasketPrice(productId, isDeal, basket),
    quantity,
    updateOriginLabel(origin),
    "attempt",
    isComplex,
    isDeal
).build()

/**
 * Same as updateItemAttemptEvent apart from the "success" response.
 */
fun updateItemSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    origin: ItemAction
): TrackingEvent = cartInteractionEvent(
    menuVersion,
    basket,
    productId,
    productName,
    productBasketPrice(productId, isDeal, basket),
    quantity,
    updateOriginLabel(origin),
    "success",
    isComplex,
    isDeal
).build()

/**
 * Quantity is fixed at 0, and basketTotal uses the subtotal rather than the total. The price is
 * looked up in the basket passed in, so it is 0.0 when that basket no longer holds the product.
 */
@Suppress("LongParameterList")
fun removeItemSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    basketActionOriginTracking: ItemAction,
    isComplex: Boolean,
    isDeal: Boolean
): TrackingEvent = cartInteractionEvent(
    menuVersion,
    basket,
    productId,
    productName,
    productBasketPrice(productId, isDeal, basket),
    quantity = 0,
    action = removeOriginLabel(basketActionOriginTracking),
    "success",
    isComplex,
    isDeal,
    basketSubTotalRequired = true
).build()

/**
 * Shared CartInteraction builder for add, update and remove tracking, left open so callers can
 * append search fields. A null basket gives basket_id and api_conversationId of "", basketTotal
 * 0.0 and basketMovReached false. menuItem_type checks isDeal first, so isDeal true with isComplex
 * true gives "deal".
 */
@Suppress("LongParameterList")
fun cartInteractionEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    action: String,
    response: String,
    isComplex: Boolean,
    isDeal: Boolean,
    category: String = "",
    basketSubTotalRequired: Boolean = false,
    hasDishImage: Boolean = false,
): TrackingEvent.Builder = TrackingEvent.builder("CartInteraction")
        .addData("menu_version", menuVersion)
        .addData("basketAction", action)
        .addData("basketResponse", response)
        .addData("basketTotal", basketTotal(basket, basketSubTotalRequired))
        .addData("basketMovReached", basket.isMovNotReached())

        .addData("basket_id", basket?.basketId ?: "")
        .addData("menuItem_quantity", quantity)
        .addData("menuItem_id", productId)
        .addData("menuItem_name", productName)
        .addData("menuItem_type", if (isDeal) { "deal" } else if (isComplex) { "complex" } else { "simple" })
        .addData("menuItem_category", category)
        .addData("menuItem_price", price)
        .addData("menuItem_hasDishImage", hasDishImage)

        .addData("api_conversationId", basket?.conversationId ?: "")
        .addData("api_name", "globalbasketorchestrator")

/**
 * Any null along basket, norsaRix or basketTotals gives 0.0, and only removeItemSuccessEvent asks
 * for the subtotal.
 */
private fun basketTotal(basket: Basket?, basketSubTotalRequired: Boolean): Double {
    return when (basketSubTotalRequired) {
        // With subTotal 18.5 and total 21.0, a remove success reports 18.5 and every other caller
        // reports 21.0.
        true -> basket?.norsaRix?.basketTotals?.subTotal ?: 0.0
        else -> basket?.norsaRix?.basketTotals?.total ?: 0.0
    }
}

// True when the basket has items and nothing more needs to be spent to reach the minimum order value.
private fun Basket?.isMovNotReached() = when {
    // && binds tighter than ||, so this branch means a null basket, or a basket with no products
    // and no deals. One product with spendMore.toSpend 3.0 gives false, and a missing prompts or
    // spendMore counts as 0.0 and gives true.
    this == null || norsaRix.products.isEmpty() && norsaRix.deals.isEmpty() -> false
    else -> (norsaRix.prompts?.spendMore?.toSpend ?: 0.0) == 0.0
}

/**
 * Both cross-sell kinds share add_xsell, and Skip is reported as quick_undo. Origins not listed,
 * such as QuickAdd or Close, fall into else and give an empty string.
 */
@Suppress("LongParameterList")
private fun addOriginLabel(
    origin: ItemAction
): String = when (origin) {
    is ItemAction.CrossSell,
    is ItemAction.BrandedCrossSell -> "add_xsell"
    is ItemAction.Search -> "add_menu_search"
    is ItemAction.Skip -> "quick_undo"
    is ItemAction.DishShowcase -> "add_showcase"
    is ItemAction.Other -> "add"
    else -> ""
}

/**
 * Searches deals or products depending on isDeal, so a deal id looked up with isDeal false finds
 * nothing and yields 0.0. When several lines share the id, the first one's totalPrice wins:
 * products [(p1, 9.0), (p1, 4.5)] looked up with p1 give 9.0.
 */
@Suppress("LongParameterList")
fun productBasketPrice(
    productId: String,
    isDeal: Boolean,
    basket: Basket?
): Double = basket
    ?.norsaRix
    ?.let { summary ->
        if (isDeal) {
            summary.deals.filter { it.productId == productId }.map { it.totalPrice }.firstOrNull() ?: 0.0
        } else {
            summary.products.filter { it.productId == productId }.map { it.totalPrice }.firstOrNull() ?: 0.0
        }
    } ?: 0.0

/**
 * Returns the id and base price of the first selected variation. When none is selected or the list
 * is empty it returns the given pair, so no selection with (p1, 5.0) returns (p1, 5.0).
 */
@Suppress("LongParameterList")
fun primaryVariationPrice(
    productId: String,
    price: Double,
    variations: List<ItemSelectorVariation>
): Pair<String, Double> = variations
    .filter { it.isSelected }
    .map { Pair(it.id, it.basePrice) }
    .firstOrNull()
    ?: Pair(productId, price)

/**
 * Exhaustive over ItemAction with no else branch, so a new ItemAction subtype stops compilation
 * until it is placed here, in componentType and in updateOriginLabel. Selector, showcase, search
 * and reset-like origins map to itemSelector, and close, skip, idle, remove and back origins map
 * to basket.
 */
fun componentName(originTracking: ItemAction) = when (originTracking) {
    is ItemAction.ItemSelector,
    is ItemAction.CrossSell,
    is ItemAction.BrandedCrossSell,
    is ItemAction.DishShowcase,
    is ItemAction.QuickAddFromMenuShowcase,
    is ItemAction.Other,
    is ItemAction.Reset,
    is ItemAction.Empty,
    is ItemAction.FreeItemPopUp,
    is ItemAction.ItemSelector2,
    is ItemAction.Search -> "itemSelector"
    is ItemAction.Close,
    is ItemAction.Skip,
    is ItemAction.Idle,
    is ItemAction.ItemSelectorRemove,
    is ItemAction.BasketRemove,
    is ItemAction.Back,
    is ItemAction.NoOp -> "basket"
    is ItemAction.QuickAdd -> "menu"
    is ItemAction.OfferPill,
    is ItemAction.QuickAddFromOfferPill -> "offerPill"
}

/**
 * Groups origins mostly as componentName does, except that OfferPill and QuickAddFromOfferPill map
 * to "dialog" here while their component_name is "offerPill".
 */
fun componentType(originTracking: ItemAction) = when (originTracking) {
    is ItemAction.ItemSelector,
    is ItemAction.CrossSell,
    is ItemAction.BrandedCrossSell,
    is ItemAction.DishShowcase,
    is ItemAction.QuickAddFromMenuShowcase,
    is ItemAction.Other,
    is ItemAction.ItemSelector2,
    is ItemAction.FreeItemPopUp,
    is ItemAction.Reset,
    is ItemAction.Empty,
    is ItemAction.Search,
    is ItemAction.OfferPill,
    is ItemAction.QuickAddFromOfferPill -> "dialog"
    is ItemAction.Close,
    is ItemAction.Skip,
    is ItemAction.Idle,
    is ItemAction.ItemSelectorRemove,
    is ItemAction.BasketRemove,
    is ItemAction.Back,
    is ItemAction.NoOp -> "basket"
    is ItemAction.QuickAdd -> "menu"
}

/**
 * basket_action values for the basket_* events. All except VIEW go through basketEventBuilder, and
 * VIEW is written directly by basketViewEvent.
 */
private const val BASKET_ACTION_ADD = "add"
private const val BASKET_ACTION_UPDATE = "update"
private const val BASKET_ACTION_REMOVE = "remove"
private const val BASKET_ACTION_VALID = "valid"
private const val BASKET_ACTION_ERROR = "error"
private const val BASKET_ACTION_SUBMIT = "submit"
private const val BASKET_ACTION_VIEW = "view"

/**
 * Every origin except Search gives "update", and Search gives "update_menu_search". The when lists
 * each origin instead of using else, so a new origin has to be classified here.
 */
private fun updateOriginLabel(origin: ItemAction) = when (origin) {
    is ItemAction.ItemSelector,
    is ItemAction.BasketRemove,
    is ItemAction.Idle,
    is ItemAction.ItemSelectorRemove,
    is ItemAction.CrossSell,
    is ItemAction.BrandedCrossSell,
    is ItemAction.DishShowcase,
    is ItemAction.Other,
    is ItemAction.Reset,
    is ItemAction.Empty,
    is ItemAction.NoOp,
    is ItemAction.ItemSelector2,
    is ItemAction.Close,
    is ItemAction.FreeItemPopUp,
    is ItemAction.Back,
    is ItemAction.QuickAdd,
    is ItemAction.QuickAddFromMenuShowcase,
    is ItemAction.Skip,
    is ItemAction.OfferPill,
    is ItemAction.QuickAddFromOfferPill -> "update"
    is ItemAction.Search -> "update_menu_search"
}

/**
 * Delivery type form event reported on the landing screen; statusToggleEvent supplies its label
 * from a boolean.
 */
fun deliveryTypeEvent(eventLabel: String): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", EventValue.Screen.Name.MENU_LANDING)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_delivery_type")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * Idle, ItemSelectorRemove and Reset count as the basket remove button, Back counts as a quick
 * remove, and any other origin is a plain remove.
 */
private fun removeOriginLabel(origin: ItemAction) =
    when (origin) {
        is ItemAction.Idle,
        is ItemAction.ItemSelectorRemove,
        is ItemAction.Reset -> "basket_button_remove"
        is ItemAction.Back -> "quick_remove"
        else -> "remove"
    }

/**
 * Shared shape for the advisory modal events (delivery later, opening later, closed, collection
 * only); only the label varies.
 */
private fun simpleEvent(eventLabel: String) = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", eventLabel)
    .build()

/**
 * Shared shape for the schools warning dialog on the basket screen. backToMenuClick, continueClick
 * and schoolsWarningDialogView supply the label.
 */
private fun schoolsWarningEvent(
    eventLabel: String
) = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_BASKET)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dialog_mcdonalds_schools_warning")
    .addData("eventLabel", eventLabel)
    .build()

/**
 * Cross-sell impression on the basket screen. The label carries either an error code or the
 * product ids that were shown, and conversationId may be null.
 */
private fun xsellImpressionEvent(
    eventLabel: String,
    conversationId: String?
) = TrackingEvent.builder("Complex")
    .addData("screen", EventValue.Screen.Name.MENU_BASKET)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "basket_impression_xsell")
    .addData("eventLabel", eventLabel)
    .addData("conversationId", conversationId)
    .build()

/**
 * The screen is a parameter because search starts from the landing or category screen, while
 * cancel and no-results are reported on the search screen.
 */
private fun searchEvent(screen: String, label: String) =
    TrackingEvent.builder("SimpleV2")
    .addData("screen", screen)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_search")
    .addData("eventLabel", label)
    .build()

private fun ageVerificationEvent(eventLabel: String) = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_BASKET)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_alcohol_age_verification")
    .addData("eventLabel", eventLabel)
    .build()

/**
 * An API failure has no conversation id to report, so null is passed.
 */
fun xsellApiFailure() = xsellImpressionEvent("error_api_failure", null)

/**
 * An empty list gives "error_no_results", and otherwise the ids are joined with the default ", "
 * separator, so [a1, b2] gives "a1, b2".
 */
fun xsellResultsEvent(productIds: List<String>, conversationId: String?) = xsellImpressionEvent(
    productIds.let { if (it.isEmpty()) "error_no_results" else it.joinToString { id -> id } },
    conversationId
)

/**
 * Component and content fields are always empty strings, and only the conversation id varies
 * between calls.
 */
fun menuItemsCarouselLoad(conversationId: String?): TrackingEvent =
    TrackingEvent.builder(CAROUSEL_LABEL)
        .addData("listType", "menuitems")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", conversationId)
        .addData("content_position", "")
        .addData("content_id", "")
        .build()

fun deliveryFeeExplainerView() = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_LANDING)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "modal_delivery_fee_explainer")
    .addData("eventLabel", "view_modal")
    .build()

/**
 * Fixed event with no arguments that names the category list as the viewed component.
 */
fun contentViewListEvent(): TrackingEvent = TrackingEvent.builder("content_view")
    .addData("component_name", "menuCategoryList")
    .addData("component_type", "list")
    .addData("content_action", "view")
    .build()

/**
 * The two search start events differ only by the screen search was opened from.
 */
fun searchLandingStart() = searchEvent(EventValue.Screen.Name.MENU_LANDING, "start")

fun searchCategoryStart() = searchEvent(EventValue.Screen.Name.MENU_CATEGORY, "start")

fun searchScreen(): TrackingEvent = screenEventBuilder(EventValue.Screen.Name.MENU_SEARCH)
    .build()

fun searchCancelClick() = searchEvent(EventValue.Screen.Name.MENU_SEARCH, "cancel")

fun searchNoResultsView() = searchEvent(EventValue.Screen.Name.MENU_SEARCH, "error_no_results")

/**
 * The item modal click events from here on share event type, category and action and differ only
 * in their label.
 */
fun cancelClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","click_cancel")
    .build()

fun addToBasketClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","click_add_to_basket")
    .build()

fun updateItemClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","click_update_item")
    .build()

fun mustAddOptionError(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","error_must_add_option")
    .build()

fun mustRemoveOptionFirstError(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","error_must_remove_option_first")
    .build()

fun updateOkNoChangeClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel","click_ok_nochange")
    .build()

/**
 * Complex events carry the item id and the id of the chosen variation or extra alongside the click
 * label.
 */
fun variationClick(itemId: String, variationId: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_variation")
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

fun addExtraClick(itemId: String, modifierId: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_add_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

fun removeExtraClick(itemId: String, modifierId: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_remove_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

/**
 * Basket advisory views send only an action and a label, without an eventCategory.
 */
fun offerValueNotReachedView(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_offer_value_not_reached")
    .build()

fun offerValueReachedView(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_offer_value_reached")
    .build()

fun movNotReachedView(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_mov_not_reached")
    .build()

fun requiresMealItemView(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_requires_meal_item")
    .build()

fun deliveryLaterPreOrderClick() = simpleEvent("click_deliveryLater_preOrder")

fun deliveryLaterCollectionNowClick() = simpleEvent("click_deliveryLater_collectionNow")

fun viewDeliveryLater() = simpleEvent("view_deliveryLater")

fun viewOpeningLater() = simpleEvent("view_openingLater")

fun viewClosed() = simpleEvent("view_closed")

fun openingLaterMoreRestaurantsClick() = simpleEvent("click_openingLater_moreRestaurants")

fun openingLaterPreOrderClick() = simpleEvent("click_openingLater_preOrder")

fun viewCollectionOnly() = simpleEvent("view_collectionOnly")

fun collectionPreOrderClick() = simpleEvent("click_collectionOnly_preOrder")

fun collectionMoreRestaurantsClick() = simpleEvent("click_collectionOnly_moreRestaurants")

fun closedMoreRestaurantsClick() = simpleEvent("click_closed_moreRestaurants")

fun backToMenuClick() = schoolsWarningEvent("click_back_to_menu")

fun continueClick() = schoolsWarningEvent("click_continue")

fun schoolsWarningDialogView() = schoolsWarningEvent("view_dialog")

/**
 * Both dish-to-menu errors are reported on the landing screen and differ only by label.
 */
fun errorItemNotFoundView(): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_LANDING)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dish_to_menu")
    .addData("eventLabel", "error_item_not_found").build()

fun errorItemOfflineView(): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_LANDING)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dish_to_menu")
    .addData("eventLabel", "error_item_offline").build()

/**
 * Read by menuItemsCarouselLoad above; top-level constants are visible anywhere in the file
 * regardless of declaration order.
 */
private const val CAROUSEL_LABEL = "Carousel"

fun restaurantBusyBannerView(): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_LANDING)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "banner_restaurant_busy")
    .addData("eventLabel", "view_banner")
    .build()

/**
 * Uses the same action as deliveryTypeEvent but is reported on the basket screen, with labels that
 * name the basket toggle.
 */
fun deliveryModeToggle(isChangingToCollection: Boolean): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", EventValue.Screen.Name.MENU_BASKET)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_delivery_type")
    .addData(
        "eventLabel",
        if (isChangingToCollection) {
            "click_collection_basket"
        } else {
            "click_delivery_basket"
        }
    )
    .build()

fun alcoholLicenseScreen(): TrackingEvent = screenEventBuilder(EventValue.Screen.Name.MENU_ALCOHOL_LICENSE)
    .build()

fun addMoreClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_add_more")
    .build()

fun checkoutClick(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_go_to_checkout")
    .build()

/**
 * true maps to the collection label and false to the delivery label.
 */
fun statusToggleEvent(isChangingToCollection: Boolean) = deliveryTypeEvent(
    if (isChangingToCollection) {
        "click_collection_status_toggle"
    } else {
        "click_delivery_status_toggle"
    }
)

fun ageVerificationStart() = ageVerificationEvent("start")

fun ageVerificationCancel() = ageVerificationEvent("cancel")

fun ageVerificationSubmit() = ageVerificationEvent("submit_over_18")

fun formMenuItemModalOpen(): TrackingEvent = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "open")
    .build()

/**
 * The deal group number is inserted into the label with String.format, so "2" gives
 * "click_2_preference".
 */
fun dealPreferenceClick(itemId: String, modifierId: String, dealGroupNumber: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", String.format("click_%s_preference", dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * Same pattern as dealPreferenceClick applied to variations, and the next two functions apply it
 * to adding and removing extras.
 */
fun dealVariationClick(itemId: String, variationId: String, dealGroupNumber: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", String.format("click_%s_variation", dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

fun dealAddExtraClick(itemId: String, modifierId: String, dealGroupNumber: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", String.format("click_%s_add_extra", dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

fun dealRemoveExtraClick(itemId: String, modifierId: String, dealGroupNumber: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", String.format("click_%s_remove_extra", dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

fun preferenceClick(itemId: String, modifierId: String): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_preference")
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * A null search state gives ItemAction.Other. Any non-null state gives a Search origin carrying
 * the query, or "" when the query is null, plus the selected item's complex flag.
 */
@Suppress("LongParameterList")
fun searchOrigin(
    displaySearchViewState: SearchState?,
    searchQuery: String?,
    isSelectedItemComplex: Boolean
): ItemAction = when (displaySearchViewState) {
    null -> ItemAction.Other
    else -> {
        // The inner when is exhaustive over SearchState. The no-query, progress and error states
        // report 0 results.
        ItemAction.Search(
            searchQuery ?: "",
            when (displaySearchViewState) {
                is SearchState.NoSearchQuery,
                is SearchState.SearchProgress,
                is SearchState.SearchError -> 0
                is SearchState.SearchResults -> {
                    // Only entries that are not BasketItem are counted, so five result items of
                    // which two are basket items give 3.
                    displaySearchViewState
                        .displayItems
                        .items
                        .count { it !is MenuItem2.BasketItem }
                }
            },
            isSelectedItemComplex
        )
    }
}

/**
 * Passes the list size and an index-to-variationId lookup, so the lookup must only receive indices
 * below menuShowcaseItems.size. An empty list gives size 0 and a first value of "". The third
 * argument is always an empty string.
 */
fun carouselParams(
    menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
    trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
    componentId: String
) = CarouselTrackingParams(
    firstItemName(menuShowcaseItems),
    componentId,
    "",
    menuShowcaseItems.size,
    { menuShowcaseItems[it].variationId },
    trackSnowplowEvent,
)

/**
 * Returns the conversationId of the first item whose tracking data has a non-empty one, skipping
 * items with empty ids, or "" when no item has one.
 */
private fun firstItemName(
    menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>
) = menuShowcaseItems.map { it.tracking }
    .firstOrNull { it.conversationId.isNotEmpty() }
    ?.conversationId
    ?: ""

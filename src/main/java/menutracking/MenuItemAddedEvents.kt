package menutracking

import app.basket4.Basket
import app.domain.BasketItem
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.tracking.mapper.deliveryFee
import app.tracking.mapper.minimumOrderValue
import app.tracking.mapper.total
import app.tracking.menu.ItemAction
import app.tracking.menu.componentName
import app.tracking.menu.componentType
import com.renvalio.analytics.events.TrackingEvent

/** An item added to the basket while the menu is online, with whether it has upsells. */
@Suppress("LongParameterList")
fun basketItemAddedEvent(
    restaurantId: String,
    basket: Basket,
    itemId: String,
    itemName: String,
    quantity: Int,
    hasCustomization: Boolean,
    isDeal: Boolean,
    hasUpsell: Boolean,
    itemActionOriginTracking: ItemAction,
): TrackingEvent =
    itemAddedBuilder("basket_item_added", restaurantId, basket, itemId, itemName, quantity, hasCustomization, isDeal, itemActionOriginTracking)
        .addData("menuItem_hasUpsell", hasUpsell)
        .build()

/** An item added to the basket while some of its choices are offline. */
@Suppress("LongParameterList")
fun offlineBasketItemAddedEvent(
    restaurantId: String,
    basket: Basket,
    itemId: String,
    itemName: String,
    quantity: Int,
    hasCustomization: Boolean,
    isDeal: Boolean,
    itemActionOriginTracking: ItemAction,
): TrackingEvent =
    itemAddedBuilder("offline_basket_item_added", restaurantId, basket, itemId, itemName, quantity, hasCustomization, isDeal, itemActionOriginTracking)
        .build()

/** The order values of an item added while some of its choices are offline. */
fun offlineItemAddedEvent(basket: Basket, menu: DomainMenu, override: MenuOverride?, item: BasketItem): TrackingEvent =
    orderItemBuilder("offline_item_added", basket, menu, override, item).build()

/** The add that turned the basket into an order being edited. */
fun orderEditingItemAddedEvent(
    basket: Basket,
    menu: DomainMenu,
    override: MenuOverride?,
    item: BasketItem,
    itemActionOrigin: ItemAction,
): TrackingEvent =
    orderItemBuilder("order_editing_item_added", basket, menu, override, item)
        .addData("component_name", componentName(itemActionOrigin))
        .addData("component_type", componentType(itemActionOrigin))
        .build()

@Suppress("LongParameterList")
private fun itemAddedBuilder(
    name: String,
    restaurantId: String,
    basket: Basket,
    itemId: String,
    itemName: String,
    quantity: Int,
    hasCustomization: Boolean,
    isDeal: Boolean,
    origin: ItemAction,
): TrackingEvent.Builder =
    TrackingEvent.builder(name)
        .addData("basket_id", basket.basketId)
        .addData("restaurant_id", restaurantId)
        .addData("menuItem_id", itemId)
        .addData("menuItem_name", itemName)
        .addData("menuItem_quantity", quantity)
        .addData("menuItem_hasCustomization", hasCustomization)
        .addData("menuItem_isDeal", isDeal)
        .addData("component_name", componentName(origin))
        .addData("component_type", componentType(origin))
        .addData("api_conversationId", basket.conversationId)

private fun orderItemBuilder(
    name: String,
    basket: Basket,
    menu: DomainMenu,
    override: MenuOverride?,
    item: BasketItem,
): TrackingEvent.Builder =
    TrackingEvent.builder(name)
        .addData("basket_id", basket.basketId)
        .addData("restaurant_id", menu.restaurantId)
        .addData("restaurant_name", menu.restaurantName)
        .addData("menu_id", menu.menuGroupId)
        .addData("menu_version", menu.menuVersion)
        .addData("menu_type", menu.serviceType.rawValue)
        .addData("order_deliveryFee", deliveryFee(basket))
        .addData("order_total", total(basket))
        .addData("order_minimumOrderValue", minimumOrderValue(override))
        .addData("menuItem_id", item.variationId)
        .addData("menuItem_name", item.name)
        .addData("menuItem_price", item.price)
        .addData("menuItem_quantity", item.quantity)
        .addData("api_conversationId", basket.conversationId)

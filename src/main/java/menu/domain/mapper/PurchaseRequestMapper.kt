package menu.domain.mapper

import app.domain.BasketItem
import app.domain.BasketItem.Deal2
import app.domain.BasketItem.Product2
import app.domain.BasketProduct
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.FulfilmentLocation
import app.purchase.FulfilmentMethodRequest
import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.DealGroupProduct
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.Modifier
import com.privomex.purchase.api.network.model.ModifierGroup
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.privomex.purchase.api.network.model.request.Address
import com.privomex.purchase.api.network.model.request.Geolocation
import com.renvalio.menu.domain.purchase.AddToPurchase

internal class PurchaseRequestMapper {

  /**
   * Produces one AddItemAction per basket change, in the same order, each repeating the partnerId.
   */
  fun map(addToPurchase: AddToPurchase): CreatePurchase =
      with(addToPurchase) {
        CreatePurchase(
            partnerId = partnerId,
            fulfilment = Fulfilment(
                method = FulfilmentMethodRequest(serviceType.rawValue),
                location = FulfilmentLocation(
                    geolocation = if (latitude != null && longitude != null) {
                      Geolocation(
                          longitude = longitude,
                          latitude = latitude
                      )
                    } else null,
                    address = Address(postcode)
                )
            ),
            actions = basketChanges.map { change ->
              AddItemAction(
                  variationId = change.variationId,
                  partnerId = partnerId,
                  type = toItemType(change),
                  modifierGroups = toModifierGroups(change),
                  dealGroups = toDealGroups(change),
                  quantity = change.quantity,
              )
            },
        )
      }

  /**
   * Products send no deal groups. Each deal group takes the deal's id and the deal line's quantity
   * rather than a per-group quantity, and its products send empty configurations.
   */
  private fun toDealGroups(it: BasketItem) = when (it) {
    is Product2 -> emptyList()
    is Deal2 -> it.basketDeal.dealGroups.map { dealGroup ->
      DealGroup(
          id = dealGroup.id,
          dealId = it.basketDeal.id,
          quantity = it.quantity,
          products = dealGroup.products.map { product ->
            DealGroupProduct(
                id = product.id,
                quantity = product.quantity,
                modifierGroups = product.modifierGroups(),
                configurations = emptyList()
            )
          }
      )
    }
  }

  /**
   * Deals send no top-level modifier groups, because their products carry modifiers inside each
   * deal group.
   */
  private fun toModifierGroups(item: BasketItem): List<ModifierGroup> =
      when (item) {
        is Product2 -> item.basketProduct.modifierGroups()
        is Deal2 -> emptyList()
      }

  private fun BasketProduct.modifierGroups(): List<ModifierGroup> {
    return modifierGroups.map {
      ModifierGroup(
          id = it.id,
          modifiers = it.modifiers.map { modifier ->
            Modifier(
                id = modifier.id,
                quantity = modifier.quantity
            )
          }
      )
    }
  }

  private fun toItemType(it: BasketItem) = when (it) {
    is Product2 -> ItemType.PRODUCT
    is Deal2 -> ItemType.DEAL
  }
}

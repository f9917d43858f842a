/*
 * Builds the purchase-creation model from an add-to-purchase request, then, in a separate
 * companion step, turns that model into the network request body. Each basket change becomes an
 * add-item action whose type, modifier groups and deal groups depend on whether it is a product or
 * a deal. Products carry modifier groups and no deal groups, and deals the reverse. The companion
 * function copies the model's partner, fulfilment method, optional location and items into the
 * request without further mapping.
 */
package menu.domain.mapper

import app.domain.BasketItem
import app.domain.BasketItem.Deal2
import app.domain.BasketItem.Product2
import app.domain.BasketProduct
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.FulfilmentLocation
import com.privomex.purchase.api.network.model.DealGroup
import com.privomex.purchase.api.network.model.DealGroupProduct
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.Modifier
import com.privomex.purchase.api.network.model.ModifierGroup
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.privomex.purchase.api.network.model.request.CreatePurchaseRequest
import com.privomex.purchase.api.network.model.request.Address
import com.privomex.purchase.api.network.model.request.Geolocation
import com.privomex.purchase.api.network.model.request.SetFulfilmentLocation
import com.privomex.purchase.api.network.model.request.SetFulfilmentMethod
import com.privomex.purchase.api.network.model.request.SetPartner
import com.renvalio.menu.domain.purchase.AddToPurchase

internal class PurchaseRequestMapper {

  fun map(addToPurchase: AddToPurchase): CreatePurchase =
      with(addToPurchase) {
        CreatePurchase(
            partnerId = partnerId,
            fulfilment = Fulfilment(
                method = serviceType,
                location = FulfilmentLocation(
                    geoLocation = if (latitude != null && longitude != null) {
                      Geolocation(
                          longitude = longitude,
                          latitude = latitude
                      )
                    } else null,
                    address = Address(postcode)
                )
            ),
            addItems = basketChanges.map { change ->
              AddItemAction(
                  productId = change.variationId,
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
   * rather than a per-group quantity, and its products send empty deal groups.
   */
  private fun toDealGroups(it: BasketItem) = when (it) {
    is Product2 -> emptyList()
    is Deal2 -> it.basketDeal.dealGroups.map { dealGroup ->
      DealGroup(
          id = dealGroup.id,
          productId = it.basketDeal.id,
          quantity = it.quantity,
          items = dealGroup.products.map { product ->
            DealGroupProduct(
                productId = product.id,
                quantity = product.quantity,
                modifierGroups = product.modifierGroups(),
                dealGroups = emptyList()
            )
          }
      )
    }
  }

  /**
   * Deal lines send no top-level modifier groups. Modifiers inside a deal travel on its deal group
   * products instead.
   */
  private fun toModifierGroups(item: BasketItem): List<ModifierGroup> =
      when (item) {
        is Product2 -> item.basketProduct.modifierGroups()
        is Deal2 -> emptyList()
      }

  /**
   * Copies groups and modifiers one to one, with no quantity filtering at this step.
   */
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

  /**
   * The when covers both item kinds, so every basket change gets exactly one item type.
   */
  private fun toItemType(it: BasketItem) = when (it) {
    is Product2 -> ItemType.PRODUCT
    is Deal2 -> ItemType.DEAL
  }

  companion object {
    /**
     * The create request body: partner, fulfilment method and location, and the items to add.
     */
    fun toPurchaseRequest(createPurchase: CreatePurchase): CreatePurchaseRequest =
        with(createPurchase) {
          CreatePurchaseRequest(
              setPartner = SetPartner(partnerId),
              setFulfilmentMethod = SetFulfilmentMethod(fulfilment.method.rawValue),
              setFulfilmentLocation = fulfilment.location?.let {
                SetFulfilmentLocation(geoLocation = it.geoLocation, address = it.address)
              },
              addItems = addItems
          )
        }
  }
}

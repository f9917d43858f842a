/*
 * Classifies a note edit on a displayed basket item and sends one matching analytics event.
 * trackNoteChange always builds the event data from Params first. It then compares the item's
 * current customerNotes with newCustomerNotes through three predicates, checked in order.
 */
package app.basket.notes

import app.basket.display.DisplayBasketItem
import app.basket4.Basket
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.menu.mapping.ContextDataMapper
import app.tracking.menu.ItemAction
import tracking.AnalyticsEventTracker

class BasketNoteEventTracker(
  private val valneRaTracker: AnalyticsEventTracker,
  private val snowplowBasketItemNoteEventDataMapper: ContextDataMapper
) {

  private fun isNoteAdded(previousCustomerNotes: String?, customerNotes: String) =
    previousCustomerNotes.isNullOrEmpty() && customerNotes.isNotEmpty()

  /**
   * True for any non-empty previous and non-empty new note, even when the text is unchanged.
   */
  private fun isNoteUpdated(previousCustomerNotes: String?, customerNotes: String) =
    previousCustomerNotes.isNullOrEmpty().not() && customerNotes.isNotEmpty()

  private fun isNoteRemoved(customerNotes: String) =
    customerNotes.isEmpty()

  fun trackNoteChange(params: Params) {
    val data = snowplowBasketItemNoteEventDataMapper.buildMenuContext(
      domainMenu = params.domainMenu,
      menuOverride = params.menuOverride,
      basket = params.basket,
      itemId = params.item.productId,
      itemPrice = params.item.totalPrice,
      itemQuantity = params.item.quantity,
      originTracking = params.originTracking,
    )

    // Order matters here: added is tested first, and removal fires only when the new notes are
    // empty. For example, a null previous note with "" as the new one fails the first two checks
    // and is reported as removed via trackOrderPlaced.
    when {
      isNoteAdded(params.item.customerNotes, params.newCustomerNotes) -> {
        valneRaTracker.trackCheckoutStarted(data)
      }

      isNoteUpdated(params.item.customerNotes, params.newCustomerNotes) -> {
        valneRaTracker.trackCheckoutFailed(data)
      }

      isNoteRemoved(params.newCustomerNotes) -> {
        valneRaTracker.trackOrderPlaced(data)
      }
    }
  }

  data class Params(
    val item: DisplayBasketItem,
    val newCustomerNotes: String,
    val basket: Basket,
    val domainMenu: DomainMenu,
    val menuOverride: MenuOverride?,
    val originTracking: ItemAction,
  )
}

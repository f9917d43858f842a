/*
 * Turns basket note changes into analytics events. Each public entry point picks a tracking
 * function and hands it to dispatchNoteTrack. That method looks up the matching basket item and
 * builds the event data through the context mapper, then passes it on, but only when both menu and
 * basket are present. Basket items are matched by the first id in their basketProductIds, with
 * products searched before deals. getNotePair reads the same basket to pair an item's stored note
 * with the note carried by a change.
 */
package app.basket.notes

import app.basket4.Basket
import app.basket4.BasketItem
import app.domain.BasketItem as BasketChanges
import app.domain.DomainMenu
import app.domain.Labelled
import app.menu.MenuOverride
import app.menu.mapping.ContextDataMapper
import app.snowplow2.SnowplowBasketItemNoteEventData
import app.tracking.menu.ItemAction
import app.tracking.menu.ItemAction.ItemSelector
import tracking.AnalyticsEventTracker

class BasketNoteDispatcher(
  private val valneRaTracker: AnalyticsEventTracker,
  private val snowplowBasketItemNoteEventDataMapper: ContextDataMapper,
) {
  /**
   * Reports an added note only when the changed product or deal carries a non-empty label; a null
   * or empty label sends nothing.
   */
  public fun trackBasketNoteAdded(
    basketChange: BasketChanges,
    domainMenuData: DomainMenu?,
    basketData: Basket?,
    menuOverrideData: MenuOverride?,
  ) {
    val changedItem = extractBasketChange(basketChange)

    if (changedItem.label.isNullOrEmpty().not()) {
      dispatchNoteTrack(
        basketProductId = changedItem.id,
        domainMenuData = domainMenuData,
        basketData = basketData,
        menuOverrideData = menuOverrideData,
        origin = ItemSelector(isNoteAutoAdded = true),
        trackBlock = ::trackNoteAddedFromChange,
      )
    }
  }

  /**
   * Only moves between empty and non-empty notes are tracked. For example, null or "" to "a" is an
   * add and "a" to null or "" is a delete, while "a" to "b" or empty to empty match no branch and
   * send nothing.
   */
  fun onNoteChanged(
    productId: String,
    currentNote: String?,
    newNote: String?,
    domainMenuData: DomainMenu?,
    basketData: Basket?,
    menuOverrideData: MenuOverride?,
  ) {
    when {
      currentNote.isNullOrEmpty() && newNote.isNullOrEmpty().not() -> {
        // Track add note
        dispatchNoteTrack(
          basketProductId = productId,
          domainMenuData = domainMenuData,
          basketData = basketData,
          menuOverrideData = menuOverrideData,
          origin = ItemSelector(isNoteAutoAdded = true),
          trackBlock = ::trackNoteAddedFromInput,
        )
      }

      currentNote.isNullOrEmpty().not() && newNote.isNullOrEmpty() -> {
        // Track delete note
        dispatchNoteTrack(
          basketProductId = productId,
          domainMenuData = domainMenuData,
          basketData = basketData,
          menuOverrideData = menuOverrideData,
          origin = ItemSelector(isNoteAutoAdded = true),
          trackBlock = ::trackNoteRemoved,
        )
      }
    }
  }

  /**
   * Unlike onNoteChanged, this does no note comparison: it always goes to dispatchNoteTrack with
   * the caller's origin, which still applies the menu and basket null checks.
   */
  fun trackNoteChangeWithOrigin(
    id: String,
    originTracking: ItemAction,
    domainMenuData: DomainMenu?,
    basketData: Basket?,
    menuOverrideData: MenuOverride?,
  ) {
    dispatchNoteTrack(
      basketProductId = id,
      domainMenuData = domainMenuData,
      basketData = basketData,
      menuOverrideData = menuOverrideData,
      origin = originTracking,
      trackBlock = ::trackNoteChanged,
    )
  }

  private fun dispatchNoteTrack(
    basketProductId: String,
    domainMenuData: DomainMenu?,
    basketData: Basket?,
    menuOverrideData: MenuOverride?,
    origin: ItemAction,
    trackBlock: (SnowplowBasketItemNoteEventData) -> Unit,
  ) {
    // The lookup runs before the null check, so a null basket simply yields no item here.
    val basketItem = findBasketItem(basketData, basketProductId)

    // With no menu or no basket nothing is tracked and trackBlock is never called.
    if (domainMenuData != null && basketData != null) {
      // When no basket item matches, the event falls back to the given id, with null price and
      // null quantity.
      trackBlock(
        snowplowBasketItemNoteEventDataMapper.buildMenuContext(
          domainMenu = domainMenuData,
          menuOverride = menuOverrideData,
          basket = basketData,
          itemId = basketItem?.productId ?: basketProductId,
          itemPrice = basketItem?.totalPrice,
          itemQuantity = basketItem?.quantity,
          originTracking = origin,
        ),

      )
    }
  }

  /**
   * Note edits coming from trackNoteChangeWithOrigin are sent through trackCheckoutCompleted.
   */
  private fun trackNoteChanged(data: SnowplowBasketItemNoteEventData) {
    valneRaTracker.trackCheckoutCompleted(data)
  }

  /**
   * Deleted notes from onNoteChanged are sent through trackOrderPlaced.
   */
  private fun trackNoteRemoved(data: SnowplowBasketItemNoteEventData) {
    valneRaTracker.trackOrderPlaced(data)
  }

  /**
   * Adds from typed input and adds from a basket change both go through trackCheckoutStarted.
   */
  private fun trackNoteAddedFromInput(data: SnowplowBasketItemNoteEventData) {
    valneRaTracker.trackCheckoutStarted(data)
  }

  private fun trackNoteAddedFromChange(data: SnowplowBasketItemNoteEventData) {
    valneRaTracker.trackCheckoutStarted(data)
  }

  /**
   * The first value is the item's stored customerNotes, which is null when the basket or item is
   * missing; the second is the change's label.
   */
  fun getNotePair(basketChanges: BasketChanges, basketData: Basket?): Pair<String?, String?> {
    val basketChange = extractBasketChange(basketChanges)
    return Pair(findBasketItem(basketData, basketChange.id)?.customerNotes, basketChange.label)
  }

  /**
   * Returns the changed product or deal of the basket change.
   */
  private fun extractBasketChange(basketChange: BasketChanges): Labelled =
    if (basketChange is BasketChanges.Product2) {
      // Only Product2 and Deal2 are handled; any other subtype makes the cast below throw
      // ClassCastException.
      basketChange.basketProduct
    } else {
      (basketChange as BasketChanges.Deal2).basketDeal
    }

  /**
   * Deals are searched only when no product matches. Items with an empty basketProductIds never
   * match, because firstOrNull gives null and the id is non-null.
   */
  private fun findBasketItem(basketData: Basket?, basketProductId: String): BasketItem? =
    basketData?.norsaRix?.products?.find { product ->
      product.basketProductIds.firstOrNull() == basketProductId
    } ?: basketData?.norsaRix?.deals?.find { deal ->
      deal.basketProductIds.firstOrNull() == basketProductId
    }
}

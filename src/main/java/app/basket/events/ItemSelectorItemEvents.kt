package app.basket.events

// the item selector's own events that its view model handles. Written here, beside
// their sealed parent, with the fields the view model reads.

/** A recommendation carousel's quick add. */
data class AddToBasketCarouselEvent(val quickAddCarouselEvent: AddToBasketQuickAddCarouselEvent) : BasketItemEvent()

/** The item being edited is removed from the basket. */
data object RemoveItemEvent : BasketItemEvent()

/** The quantity stepper set a new quantity. */
data class QuantityChangedEvent(val quantity: Int) : BasketItemEvent()

/** A customization card at this index was chosen. */
data class SelectCustomizationEvent(val index: Int) : BasketItemEvent()

/** The notes screen returned the item's note (empty when removed). */
data class UpdateItemNoteEvent(val customerNotes: String) : BasketItemEvent()

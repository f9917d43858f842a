/*
 * Holds the display values for one basket row: price is preformatted text, and notesState picks
 * how notes appear.
 */
package app.basket2

import app.basket.display.DisplayBasketItemDetail
import app.linkify.UiText

/**
 * Only countLimit is nullable; every other value must be supplied.
 */
data class BasketItemUiState(
    val basketProductId: String,
    val itemName: String,
    val itemPrice: String,
    val offers: List<ItemOfferUiModel>,
    val details: List<DisplayBasketItemDetail>,
    val extraDetails: UiText,
    val quantity: Int,
    val isAgeRestricted: Boolean,
    val notesState: NotesState,
    val notesPillText: UiText,
    val isNotesPillDisabled: Boolean,
    val hasNotesTooltip: Boolean,
    val countLimit: Int?,
)

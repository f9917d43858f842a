/*
 * Delivery-screen event carrying the notes UI model for the basket notes screen.
 */
package app.basket.events

import app.notes.NotesUiModel

data class GoToBasketNotesScreenEvent(
    val data: NotesUiModel
) : DeliveryScreenEvent()

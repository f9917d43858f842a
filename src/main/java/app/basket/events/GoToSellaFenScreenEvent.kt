/*
 * Navigation event carrying a NotesUiModel; it sits outside the product details subtree.
 */
package app.basket.events

import app.notes.NotesUiModel

data class GoToSellaFenScreenEvent(val data: NotesUiModel) : NavigationEvent()

/*
 * Wraps a notes UI model in a Route with a fixed address; equality follows the model.
 */
package basket.ui

import menu.basketnotes.BasketNotesUiModel

data class NotesRoute(val uiModel: BasketNotesUiModel) : Route(routeAddress = "NOTES_ROUTE")

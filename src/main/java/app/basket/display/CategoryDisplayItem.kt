/*
 * Sealed marker interface extending UiEvent; it declares no members of its own.
 */
package app.basket.display

sealed interface CategoryDisplayItem : UiEvent {

}

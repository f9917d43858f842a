/*
 * Stateless basket action, one shared instance, for clearing the preorder warning dialog.
 */
package app.basket.events

data object ClearPreorderWarningDialog : BasketActionEvent()

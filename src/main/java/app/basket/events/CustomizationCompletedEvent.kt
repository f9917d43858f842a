package app.basket.events

/**
 * shown when a selected customization leaves the item complete; the other case is
 * [ReviewCustomizationEvent]. Written beside its sealed parent for the item selector's view model.
 */
data object CustomizationCompletedEvent : SnackbarEvent()

package app.basket.display

/**
 * Base of DisplayOrigin, the screen an item list was opened from (category, search or showcase).
 * It is a [DisplayPlaceholder], as the item navigator dispatches it beside the add-to-basket
 * sources; each origin is Parcelable by itself.
 */
sealed class BaseDisplayOrigin : DisplayPlaceholder()

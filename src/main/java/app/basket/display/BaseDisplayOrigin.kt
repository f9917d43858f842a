package app.basket.display

/**
 * Base of DisplayOrigin, the screen an item list was opened from (category, search or showcase).
 * It carries no members of its own; each origin is Parcelable by itself.
 */
abstract class BaseDisplayOrigin

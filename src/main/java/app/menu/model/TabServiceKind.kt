package app.menu.model

/**
 * What a service tab of the menu's delivery/collection toggle stands for: one of the two services,
 * the restaurant being closed now, or a service that cannot be chosen.
 */
enum class TabServiceKind {
    DELIVERY,
    COLLECTION,
    CURRENTLY_CLOSED,
    UNAVAILABLE,
}

package app.domain

/**
 * Whether a menu's service type can be ordered from now, later (preorder) or not at all.
 */
enum class MenuStatus {
    OPEN,
    CLOSED,
    PREORDER,
}

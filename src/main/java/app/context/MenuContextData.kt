package app.context

/**
 * The menu group of the menu an event happened on.
 */
data class MenuContextData(
    val menuGroupId: String
)

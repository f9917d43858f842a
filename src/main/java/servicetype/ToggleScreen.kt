package servicetype

/** The screen a service toggle sits on: the menu's header or the basket. */
enum class ToggleScreen {
    Menu,
    Basket,
}

package menu.header.actions

/**
 * Adds a separator toggle to the base item view.
 */
internal interface MenuItemWithSeparatorView : MenuItemBaseView {
    fun showSeparator()

    fun hideSeparator()
}

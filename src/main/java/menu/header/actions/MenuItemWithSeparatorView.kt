package menu.header.actions

/**
 * Adds a bottom divider toggle to the base item view.
 */
internal interface MenuItemWithSeparatorView : MenuItemBaseView {
    fun showBottomDivider()

    fun hideBottomDivider()
}

package app.menu.display

import app.linkify.UiText

/**
 * ValviVanPresenter either hides the button or sets both its text and its listener.
 */
interface ValviVanView {

    fun setValviVanText(text: UiText)

    fun setValviVanClickListener(clickListener: () -> Unit)

    fun hideValviVan()
}

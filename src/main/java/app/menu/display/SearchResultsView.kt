/*
 * Display calls a search presenter makes for loading, empty, error and result states, with feature
 * flags passed along with each item list.
 */
package app.menu.display

import app.basket.display.MenuMarker

interface SearchResultsView {
    fun showError()
    fun hideContent()
    fun showEmptyState()
    fun hideEmptyState()
    fun showLoading()
    fun hideLoading()
    fun showNoSearchResults()
    fun showItems(
        displayItems: List<MenuMarker>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    )
}

package app.search.domain

import app.placement.BannerId

/**
 * Opens the modal of the promo banner [bannerId] (a banner whose action is a modal; also sent as
 * SelectBanner).
 */
data class ShowBrazeModal(val bannerId: BannerId) : SerpAction

package app.search.domain

import app.placement.BannerId

/**
 * Opens the modal of the promo banner [id] (a banner whose action is a modal). The promotions
 * machine fetches the banner for it; the SERP input processors send it as ShowBrazeModal /
 * SelectBanner.
 */
data class SelectPromoBannerAction(val id: BannerId) : SerpAction

package app.search.domain

import app.placement.BannerId

/**
 * Records a click on the promo banner [bannerId], after its action was sent.
 */
data class RegisterBrazeBannerClick(val bannerId: BannerId) : SerpAction

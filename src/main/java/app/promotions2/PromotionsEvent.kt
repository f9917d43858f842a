package app.promotions2

import app.search.PromoBanner

/**
 * What the promotions machine handles: a promo banner chosen (its modal opens), the modal closed,
 * and the fetch results it reports.
 */
sealed interface PromotionsEvent

/** The banner with this id was chosen; its modal opens. */
data class FetchSearchPromoBanners(val id: PromoBanner.Id) : PromotionsEvent

/** The open banner modal is closed. */
data object ClearPromoBanners : PromotionsEvent

/** This many promo banners were fetched. */
data class TrackPromoFetched(val value: Int) : PromotionsEvent

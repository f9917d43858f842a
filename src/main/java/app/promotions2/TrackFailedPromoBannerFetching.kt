/*
 * Event reporting that fetching promo banners failed.
 */
package app.promotions2

data object TrackFailedPromoBannerFetching : PromotionsEvent

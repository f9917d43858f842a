/*
 * Search-results action carrying a promo banner's id and deep link.
 */
package app.search.domain

import app.search.PromoBanner

data class LogPromoBannerLaunchError(
    val promoBannerId: PromoBanner.Id,
    val deeplink: PromoBanner.DeepLink,
) : SerpAction

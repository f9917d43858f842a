/*
 * Pairs a promo banner deep link with its banner id as a navigation target; the BackNavigation
 * form also carries the banner type.
 */
package app.search

import app.placement.BannerId

data class PromoBannerDeeplink(
    val deepLink: PromoBanner.DeepLink,
    val promoBannerId: BannerId
) : Screen2

data class PromoBannerDeeplink2(
    val deeplink: PromoBanner.DeepLink,
    val bannerId: BannerId,
    val bannerType: PromoBanner.BannerType
) : BackNavigation

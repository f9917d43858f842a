package app.search

import app.placement.BannerId

/**
 * Implements BackNavigation rather than Screen2, like the partner menu screens.
 */
data class PromoBannerDeeplink(
    val deeplink: AccordionVariant,
    val promoBannerId: BannerId,
    val promoType: ItemSelectorViewUtils.PromoType
) : BackNavigation

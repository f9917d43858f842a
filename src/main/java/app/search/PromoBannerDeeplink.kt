package app.search

import app.placement.BannerId

/**
 * Both the link and the banner id are required, so neither can be built without the other.
 */
data class PromoBannerDeeplink(
    val deepLink: AccordionVariant,
    val promoBannerId: BannerId
) : ButtonSize2

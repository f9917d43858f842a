/*
 * Maps each VerticalPage to a DisplayVertical, keeping input order, copying ids, titles, hidden
 * flag, hero image, auction partners and web view container, and deriving flags and banners.
 */
package com.privomex.serp.api.display

import app.display2.DisplayVertical
import app.placement.LandingStyle
import app.placement.ListStyle
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import fp.orNull

fun toDisplayVerticals(domainVerticals: List<VerticalPage>): List<DisplayVertical> {
    return domainVerticals.map { domainVPage ->
        DisplayVertical(
            verticalId = domainVPage.verticalId,
            verticalTitle = domainVPage.verticalTitle,
            sectionTitles = domainVPage.sections.map { it.title },
            promoBanners = mapBannerContainers(domainVPage.bannersContainers),
            isSelected = domainVPage.selection.isSpecialVertical,
            isLanding = domainVPage.type.orNull() == LandingStyle.Default,
            isBrandLanding = domainVPage.type.orNull() == ListStyle.Default,
            isHidden = domainVPage.isHidden,
            heroImageUrl = domainVPage.heroImageUrl,
            auctionPartners = domainVPage.auctionPartners,
            webViewContainer = domainVPage.webViewContainer
        )
    }
}

package com.privomex.serp.api.display

import app.display2.DisplayVertical
import app.placement.LandingStyle
import app.placement.ListStyle
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import fp.orNull

fun toDisplayVerticals(domainVerticals: List<VerticalPage>): List<DisplayVertical> {
    // Verticals and their section subtitles keep their input order. An empty type makes both
    // isLandingStyle and isListStyle false, and a given type sets at most one of them.
    return domainVerticals.map { domainVPage ->
        DisplayVertical(
            id = domainVPage.verticalId,
            title = domainVPage.verticalTitle,
            subtitles = domainVPage.sections.map { it.title },
            banners = mapBannerContainers(domainVPage.bannersContainers),
            isSpecial = isSpecialVertical(domainVPage.selection),
            isLandingStyle = domainVPage.type.orNull() == LandingStyle,
            isListStyle = domainVPage.type.orNull() == ListStyle,
            isHidden = domainVPage.isHidden,
            heroImageUrl = domainVPage.heroImageUrl,
            auctionPartners = domainVPage.auctionPartners,
            webViewContainer = domainVPage.webViewContainer
        )
    }
}

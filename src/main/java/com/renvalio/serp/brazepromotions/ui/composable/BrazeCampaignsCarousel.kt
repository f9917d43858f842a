/*
 * Shows promo banner cards in a horizontally scrolling row and picks the colours that banner
 * palettes use. PromoBannerCarousel builds one remembered coroutine scope and one list state. It
 * hands both to buildLazyRowItems, which chooses a slim or pastel banner composable for each card
 * and attaches impression tracking. Click and impression callbacks are suspend functions launched
 * from that scope. The colour helpers map every BrandPalette entry to a theme token or a fixed
 * colour; some answers also depend on dark mode.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import kotlinx.collections.immutable.ImmutableList
import app.display.BrandPalette
import app.display.Banner2 as PromoBannerCard
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import app.theme3.JetThemeValues
import fp.orNull
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders the carousel from preview-supplied cards with placeholder images and no-op callbacks, so
 * it needs no network images and no real handlers.
 */
@Composable
private fun CarouselPreview(
    @PreviewParameter(PromoBannerCarouselPreviewProvider::class) cards: ImmutableList<PromoBannerCard>
) {
    JetBridgeTheme(true) {
        Surface {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .padding(vertical = JetThemeValues.spacings.sectionPadding),
                horizontalAlignment = Alignment.Start,
            ) {
                PromoBannerCarousel(
                    cards = cards,
                    usePlaceholderImagePainter = true,
                    isMultiCardTitleFontScalingFeatureEnabled = false,
                    handleSerpPromoBannerImpressions = { },
                    cardOnClick = { _, _ -> },
                )
            }
        }
    }
}

@Composable
fun PromoBannerCarousel(
    cards: List<PromoBannerCard>,
    usePlaceholderImagePainter: Boolean,
    isMultiCardTitleFontScalingFeatureEnabled: Boolean,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    cardOnClick: suspend (PromoBannerCard, Int) -> Unit,
    modifier: Modifier = Modifier,
    isInDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    // Survives recomposition, so coroutines launched for clicks and impressions are cancelled only
    // when the carousel leaves the composition.
    val scope = rememberCoroutineScope()
    // The same state drives scrolling and is passed to every impression tracker, so visibility is
    // measured against the row the user actually scrolls.
    val listState = rememberLazyListState()

    // isInDarkTheme defaults to the system setting and feeds both the theme and each card's
    // contrast flags, so overriding it changes the two together.
    JetBridgeTheme(
        true,
        isInDarkTheme,
    ) {
        LazyRow(
            modifier = modifier
                .padding(bottom = JetThemeValues.spacings.contentPadding)
                .testTag("promo_banner_carousel"),
            state = listState,
            contentPadding = PaddingValues(horizontal = JetThemeValues.spacings.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        ) {
            buildLazyRowItems(
                cards = cards,
                listState = listState,
                usePlaceholderImagePainter = usePlaceholderImagePainter,
                isInDarkTheme = isInDarkTheme,
                isMultiCardTitleFontScalingFeatureEnabled = isMultiCardTitleFontScalingFeatureEnabled,
                scope = scope,
                handleSerpPromoBannerImpressions = handleSerpPromoBannerImpressions,
                cardOnClick = cardOnClick,
            )
        }
    }
}

/**
 * Runs inside the LazyRow builder rather than being composable itself; the item lambdas it
 * registers are composed lazily as cards scroll into view.
 */
private fun LazyListScope.buildLazyRowItems(
    cards: List<PromoBannerCard>,
    listState: LazyListState,
    usePlaceholderImagePainter: Boolean,
    isInDarkTheme: Boolean,
    isMultiCardTitleFontScalingFeatureEnabled: Boolean,
    scope: CoroutineScope,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    cardOnClick: suspend (PromoBannerCard, Int) -> Unit,
) {
    // Keys tie each item's remembered state to card.id rather than position; two cards sharing an
    // id make Compose throw when the list is laid out.
    itemsIndexed(
        items = cards,
        key = { _, card -> card.id },
    ) { index, card ->
        val modifier = if (cards.size > 1) {
            // With two or more cards each one takes 94% of the row width, so the next card shows
            // at the edge; a 400dp parent gives 376dp cards.
            Modifier.fillParentMaxWidth(0.94f)
        } else {
            Modifier.fillParentMaxWidth()
        }

        // A BrazeBanner always uses the slim layout with its own CTA text, whatever its type; only
        // SDUI banners can become pastel.
        when (card) {
            is PromoBannerCard.BrazeBanner -> SerpPromoBannerSlim(
                title = card.title,
                background = card.bannerBackground,
                subtitle = card.message,
                imageUrl = card.imageUrl,
                cardType = card.type,
                showPlaceholder = usePlaceholderImagePainter,
                highContrast = isInDarkTheme,
                modifier = modifier,
                cta = card.cardCtaText,
                onClick = {
                    cardOnClick(card, index)
                },
            )

            is PromoBannerCard.SduiBanner -> {
                // Null when the primary action carries no text, which is then passed on as a
                // missing call to action.
                val cardCtaText = card.primaryAction
                    .text
                    .orNull()
                    ?.value

                // Only the PASTEL type takes the pastel layout; every other SDUI type falls
                // through to the slim banner.
                if (card.type == BannerType.PASTEL) {
                    // isSponsored is true only when source is exactly "displayAds"; the comparison
                    // is case-sensitive.
                    SerpPromoBannerPastel(
                        title = card.title,
                        background = card.bannerBackground,
                        subtitle = card.message,
                        imageUrl = card.imageUrl,
                        isPlaceholder = usePlaceholderImagePainter,
                        isDarkText = isInDarkTheme,
                        isDynamic = isMultiCardTitleFontScalingFeatureEnabled,
                        modifier = modifier,
                        callToAction = cardCtaText,
                        onClick = {
                            cardOnClick(card, index)
                        },
                        isSponsored = card.source == "displayAds",
                    )
                } else {
                    SerpPromoBannerSlim(
                        title = card.title,
                        background = card.bannerBackground,
                        subtitle = card.message,
                        imageUrl = card.imageUrl,
                        cardType = card.type,
                        showPlaceholder = usePlaceholderImagePainter,
                        highContrast = isInDarkTheme,
                        modifier = modifier,
                        cta = cardCtaText,
                        onClick = {
                            cardOnClick(card, index)
                        },
                    )
                }
            }
        }

        // Added after the banner for every card, so every item, whatever its layout, reports
        // impressions under its id and list index.
        ScrollableImpression(
            key = card.id,
            index = index,
            lazyState = listState,
            trackImpression = remember(scope, handleSerpPromoBannerImpressions, card) {
                { _, visibleIndex ->
                    scope.launch {
                        // Reports visibleIndex from the tracker, not the outer index, and runs in
                        // the carousel scope so a slow handler does not block composition.
                        handleSerpPromoBannerImpressions(
                            PromoBannerCarouselItem(
                                index = visibleIndex,
                                banner = card,
                            ),
                        )
                    }
                }
            },
        )
    }
}

/**
 * The when has no else branch, so adding a BrandPalette entry fails compilation until it is given
 * a colour here, as in the two functions below.
 */
@Composable
fun getContentColor(bannerTheme: BrandPalette, isInDarkTheme: Boolean): Color = when (bannerTheme) {
    // These lighter palettes take the default content colour in both light and dark themes.
    BrandPalette.Berry,
    BrandPalette.Cupcake,
    BrandPalette.Mozzarella,
    BrandPalette.Turmeric,
    BrandPalette.Latte,
    -> JetThemeValues.colors.contentDefault

    BrandPalette.Aubergine,
    BrandPalette.Charcoal,
    BrandPalette.Prime,
    -> JetThemeValues.colors.contentOnDark

    // White is the only palette whose content colour here depends on dark mode: contentAlternate
    // when dark, contentDefault otherwise.
    BrandPalette.White ->
        if (isInDarkTheme) JetThemeValues.colors.contentAlternate else JetThemeValues.colors.contentDefault

    BrandPalette.BriroTix -> JetThemeValues.colors.contentAlternate
    BrandPalette.Orange -> JetThemeValues.colors.orange
}

/**
 * Like getContentColor, this is exhaustive over BrandPalette, so each new palette entry needs a
 * link colour here as well.
 */
@Composable
fun getLinkColor(bannerTheme: BrandPalette, isInDarkTheme: Boolean): Color = when (bannerTheme) {
    BrandPalette.Aubergine,
    BrandPalette.Charcoal,
    BrandPalette.Prime,
    -> JetThemeValues.colors.linkOnDark

    // Only this group switches link colour with the theme; dark palettes always use linkOnDark,
    // and White and BriroTix always use linkDefault.
    BrandPalette.Berry,
    BrandPalette.Cupcake,
    BrandPalette.Mozzarella,
    BrandPalette.Turmeric,
    BrandPalette.Latte,
    BrandPalette.Orange,
    -> {
        if (isInDarkTheme) {
            JetThemeValues.colors.linkDarkTheme
        } else {
            JetThemeValues.colors.linkDefault
        }
    }

    BrandPalette.White -> JetThemeValues.colors.linkDefault
    BrandPalette.BriroTix -> JetThemeValues.colors.linkDefault
}

/**
 * Gives the background colour for a palette; most entries come from theme tokens.
 */
@Composable
fun BrandPalette.toJetColor(): Color = when (this) {
    BrandPalette.Aubergine -> JetThemeValues.colors.aubergine
    BrandPalette.Berry -> JetThemeValues.colors.berry
    BrandPalette.Charcoal -> JetThemeValues.colors.charcoal
    // Prime, Mozzarella and Latte use fixed ARGB literals instead of theme tokens, so they do not
    // follow theme changes.
    BrandPalette.Prime -> Color(0xFF1A98FF)
    BrandPalette.Cupcake -> JetThemeValues.colors.cupcake
    BrandPalette.Mozzarella -> Color(0xFFEFEDEA)
    BrandPalette.Turmeric -> JetThemeValues.colors.turmeric
    BrandPalette.White -> JetThemeValues.colors.white
    BrandPalette.Latte -> Color(0xFFE7CDA2)
    // BriroTix shares White's background but differs from it in content colour and dark-mode
    // handling above.
    BrandPalette.BriroTix -> JetThemeValues.colors.white
    BrandPalette.Orange -> JetThemeValues.colors.orange
}

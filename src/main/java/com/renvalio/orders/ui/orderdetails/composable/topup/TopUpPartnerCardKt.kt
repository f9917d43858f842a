/*
 * Renders one tappable top-up partner card for a horizontal list and reports when the card is
 * seen. TopUpPartnerCard builds a fixed-width card with a cropped logo, the store name and a delay
 * line. It wraps the card in NotificationIconBox, which draws a bordered badge over the top-left
 * corner only when the partner has an additional offer. Impressions go through
 * ScrollableImpression using the card's id, index and list state, and the suspend tracker runs in
 * a scope tied to the composable. A preview shows a row of sample partners.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import drawables.PieIconIds
import kotlinx.coroutines.launch
import app.resources3.DrawableResources as RestaurantIcons
import app.order.model.TopUpPartnerCardUiModel
import modifiers.elevation
import app.orders.preview.OrderListPreviewProvider
import app.theme3.AppTheme
import app.linkify.asString

/**
 * The partner id is the only value passed to both onPartnerClick and the impression tracker.
 * isDisabled blocks taps and dims the card, but impression tracking still runs. index and
 * lazyListState are used only by ScrollableImpression, not by the layout.
 */
@Composable
fun TopUpPartnerCard(
    partner: TopUpPartnerCardUiModel,
    index: Int,
    lazyListState: LazyListState,
    trackTopUpCardImpression: suspend (String) -> Unit,
    onPartnerClick: (String) -> Unit,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val placeholder = RestaurantIcons.ic_jet_restaurant_logo_placeholder
    // This scope is cancelled when the card leaves composition, so any tracking call still running
    // is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    // Resolved once and used as the card's only accessibility label, because the semantics below
    // replace those of the texts inside.
    val partnerName = partner.contentDescription.asString()

    val showBadge = partner.hasAdditionalOffer
    // When this is null, NotificationIconBox draws no badge but still adds its top padding, so
    // cards with and without a badge line up in the row.
    val iconBadge = if (showBadge) PieIconIds.ic_pie_benefits_offer else null

    // With the 22dp badge box, 0.2777778 gives an offset of about 6.1dp. The card is pushed down
    // by that amount and the badge is moved up and left by the same amount.
    NotificationIconBox(
        modifier = modifier,
        icon = iconBadge,
        iconOffsetFactor = 0.2777778f,
    ) {
        // clearAndSetSemantics comes before clickable, so screen readers get a single node
        // labelled with the partner name. Setting enabled to false makes the card ignore taps.
        // alpha comes last in the chain, so it fades the whole card, including its container
        // colour.
        Card(
            modifier = Modifier
                .elevation(elevation = AppTheme.elevations.card, shape = AppTheme.shapes.card)
                .defaultMinSize(minHeight = 56.dp)
                .width(width = 260.dp)
                .clearAndSetSemantics {
                    contentDescription = partnerName
                }
                .semantics(mergeDescendants = true) {}
                .clickable(enabled = !isDisabled) {
                    onPartnerClick(partner.id)
                }
                .alpha(alpha = if (isDisabled) 0.5f else 1f),
            shape = AppTheme.shapes.card,
            colors = CardDefaults.cardColors().copy(
                containerColor = AppTheme.colors.cardContainer,
            ),
        ) {
            Row(
                modifier = Modifier
                    .padding(all = AppTheme.spacings.cardPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The padding is applied before clip and size. This puts a contentSpacing gap
                // around the 48dp image, and only the image itself is clipped to the image shape.
                val spacingModifier = Modifier.padding(all = AppTheme.spacings.contentSpacing)
                // The same placeholder covers loading, a failed load and a null bannerUri. The
                // slot therefore always shows a 48dp picture.
                AsyncImage(
                    model = partner.bannerUri,
                    contentDescription = null,
                    modifier = spacingModifier
                        .clip(shape = AppTheme.shapes.image)
                        .size(size = 48.dp),
                    placeholder = painterResource(placeholder),
                    error = painterResource(placeholder),
                    fallback = painterResource(placeholder),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacings.contentSpacing)
                        .wrapContentHeight(),
                ) {
                    // Each line is limited to one line with an ellipsis, so long names or delay
                    // text cannot make the fixed 260dp card taller.
                    Text(
                        text = partner.storeName,
                        color = AppTheme.colors.titleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.title,
                    )
                    Text(
                        text = partner.delay.asString(),
                        color = AppTheme.colors.subtitleText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.subtitle,
                    )
                }
            }
        }
    }
    // Sits outside NotificationIconBox and reports only the id, ignoring the second lambda
    // argument. Every reported impression launches a new coroutine, so tracker calls may overlap.
    ScrollableImpression(partner.id, index, lazyListState) { id, _ ->
        coroutineScope.launch {
            trackTopUpCardImpression(id)
        }
    }
}

/**
 * Renders the list under both light and dark modes and several font scales, using sample partners
 * from OrderListPreviewProvider.
 */
@PreviewFontScale
@PreviewLightDark
@Composable
private fun PartnerListItemComponentPreview(
    @PreviewParameter(OrderListPreviewProvider::class) viewState: List<TopUpPartnerCardUiModel>
) {
    JetBridgeTheme(true) {
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            color = AppTheme.colors.background
        ) {
            LazyRow(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each item remembers its own LazyListState instead of the row's, and the tracking
                // and click handlers do nothing, so the preview shows layout only.
                itemsIndexed(viewState) { position, partner ->
                    TopUpPartnerCard(
                        partner = partner,
                        index = position,
                        lazyListState = rememberLazyListState(),
                        trackTopUpCardImpression = { },
                        onPartnerClick = { },
                        isDisabled = false,
                    )
                }
            }
        }
    }
}

/**
 * Layers from the outside in: a circular border of width size, an inset of the same size, the
 * badge-shaped background, then 2dp more padding. In the 22dp box with the default size, the glyph
 * gets 22 − 4 − 4 = 14dp. The tint is a fixed colour, not a theme colour.
 */
@Composable
private fun BorderedIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = PieIconIds.ic_pie_benefits_offer,
    size: Dp = 2.dp,
) {
    Icon(
        painter = rememberVectorPainter(image = ImageVector.vectorResource(id = icon)),
        contentDescription = null,
        modifier = modifier
            .border(BorderStroke(size, AppTheme.colors.badgeBorder), CircleShape)
            .padding(size)
            .background(
                color = AppTheme.colors.badgeBackground,
                shape = AppTheme.shapes.badge,
            )
            .padding(2.dp),
        tint = Color(0xFF242E30),
    )
}

/**
 * The content is padded down and the icon is offset up to make room for the notification icon.
 */
@Composable
private fun NotificationIconBox(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    iconOffsetFactor: Float = 0.50f, // half out, half in.
    content: @Composable BoxScope.() -> Unit,
) {
    // Fixed badge size. The offset below scales with it; the default factor of 0.5 gives 11dp.
    val boxSize = 22.dp
    val iconOffset = boxSize * iconOffsetFactor

    // The top padding is applied whether or not an icon is given, leaving room for a badge above
    // the content.
    Box(
        modifier = modifier.padding(top = iconOffset),
        contentAlignment = Alignment.TopStart,
    ) {
        // The content is drawn first, so the badge is drawn on top of the card's corner.
        content()
        if (icon != null) {
            // offset does not change the layout size. Because the box has no left padding, the
            // badge is drawn past the box's left edge by iconOffset, and past its top into the
            // reserved padding.
            val offset = -iconOffset
            BorderedIcon(
                modifier = Modifier
                    .size(boxSize)
                    .align(Alignment.TopStart)
                    .offset(x = offset, y = offset),
                icon = icon,
            )
        }
    }
}

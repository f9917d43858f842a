/*
 * Renders one recommended retailer as a chat-bubble card: a large or compact header, optional
 * review tags, a horizontally scrolling row of recommended items, a button that opens the
 * retailer, and an optional review summary. TopPickRecommendationCard picks the header from
 * largeHeader and passes its two click callbacks down to the item cards and the button. Both
 * headers read the tenant from LocalAssistantConfig; when it equals "bg", the delivery charge
 * moves off the rating/ETA line onto its own row. The compact header also shows the first deal
 * through OfferRow and a comma-joined cuisine list built with capitalizeCuisineName.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.assistant4.AssistantStrings
import theme.JetTheme
import app.theme3.JetThemeValues

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.Deal
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.ItemPosition
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.RetailerLogo
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.PieButton

import composables.DeliveryCharge
import composables.DeliveryEta
import composables.DotSeparator
import composables.Rating

import drawables.PieIconIds

import shapes.AppShapes

import java.util.Locale

/**
 * Product clicks reach onProductClicked with the item's position in recommendation.items, while
 * the menu button calls onRetailerClicked with -1, so a retailer-level click can be told apart
 * from item indices, which start at 0.
 */
@Composable
fun TopPickRecommendationCard(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    recommendation: RetailerRecommendation,
    largeHeader: Boolean,
) {
    // Zero bubble padding lets each child set its own 16dp insets, so the item row can have a
    // start inset without an end inset.
    AssistantMessageBubble(
        position = ItemPosition.NONE,
        contentPadding = 0.dp,
    ) {
        if (largeHeader) {
            LargeHeader(recommendation)
        } else {
            CompactHeader(recommendation = recommendation)
        }

        // The tag block is skipped entirely when reviewsInfo or tags is null or tags is an empty
        // list, so no empty FlowRow padding is left behind.
        recommendation.reviewsInfo?.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
            ) {
                tags.forEach {
                    RecommendationTag(it)
                }
            }
        }

        Text(
            text = stringResource(id = AssistantStrings.assistant_recommended_retailer_popular_dishes),
            color = JetThemeValues.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            style = JetThemeValues.typography.titleMedium,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        )

        // Only start padding is set, so the last card can scroll flush to the bubble's right edge.
        LazyRow(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The index is passed positionally as the fourth argument of the product card, next to
            // the callback it belongs with.
            itemsIndexed(recommendation.items) { index, item ->
                RecommendationSearchResultProductCard(
                    onProductClicked = onProductClicked,
                    retailer = recommendation,
                    item = item,
                    index,
                )
            }
        }

        PieButton(
            label = stringResource(id = AssistantStrings.assistant_top_pick_view_menu),
            onClick = { onRetailerClicked(recommendation, -1) },
            variant = ButtonVariant2.Primary,
            size = when (largeHeader) {
                true -> ComponentSize2.SmallExpressive
                false -> ComponentSize2.SmallProductive
            },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            width = WidthMode.Fluid,
        )

        // With no summary the card ends at the button, whose 16dp bottom padding closes the
        // bubble.
        recommendation.reviewsInfo?.summary?.let {
            AIReviewSummary(
                modifier = Modifier.padding(horizontal = 16.dp),
                summary = it,
            )
        }
    }
}

@Composable
private fun CompactHeader(
    recommendation: RetailerRecommendation,
) {
    val assistantConfig = LocalAssistantConfig.current
    // Tenant "bg" changes where the delivery charge goes: inline after a dot otherwise, on a
    // separate row for "bg".
    val isBackground = assistantConfig.tenant() == "bg"
    // remember has no key, so the deal and cuisine text are computed on first composition and kept
    // across recompositions; Deal.empty() means OfferRow always receives a non-null deal, even
    // when there are no deals.
    val deal = remember { recommendation.deals.firstOrNull() ?: Deal.empty() }
    val cuisines = remember {
        // Cuisines named "thai" and "Sushi" give "Thai, Sushi"; an empty list gives "", which
        // hides the dot and cuisine text below.
        recommendation.cuisines.joinToString(", ") { capitalizeCuisineName(it) }
    }

    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        RetailerLogo(
            logoUrl = recommendation.logoUrl,
            title = recommendation.name,
            false,
        )
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 12.dp)
                .fillMaxWidth()
        ) {
            // Restaurant name.
            Text(
                text = recommendation.name,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The rating is always shown; the dot and cuisines follow only when the joined text
            // isn't blank.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Rating.
                Rating(
                    rating = recommendation.rating,
                    count = recommendation.reviewCount
                )

                if (cuisines.isNotBlank()) {
                    DotSeparator()
                    // Cuisines.
                    Text(
                        text = cuisines,
                        color = JetThemeValues.colors.textSecondary,
                        style = JetThemeValues.typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 4.dp)
            ) {
                // Delivery eta.
                recommendation.deliveryEta?.let { DeliveryEta(it) }
                // This spacer is drawn even when deliveryEta is null, so the gap before the dot
                // stays.
                Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))

                if (!isBackground) {
                    DotSeparator()
                    Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))

                    recommendation.deliveryCharge?.let { DeliveryCharge(it) }
                }
            }
            if (isBackground) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = 4.dp)
                ) {
                    recommendation.deliveryCharge?.let { DeliveryCharge(it) }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // OfferRow sits last in the text column, below the delivery rows, after a fixed 4dp
            // gap.
            OfferRow(deal)
        }
    }
}

/**
 * Emits its elements with no wrapping layout, so they are placed directly by the bubble's content
 * scope. Unlike the compact header it shows no cuisines or offer row, and the dot between rating
 * and ETA is always drawn.
 */
@Composable
private fun LargeHeader(
    recommendation: RetailerRecommendation,
) {
    val assistantConfig = LocalAssistantConfig.current
    val isBackground = assistantConfig.tenant() == "bg"
    TopPickLogo(recommendation = recommendation)
    Text(
        text = recommendation.name,
        color = JetThemeValues.colors.textPrimary,
        style = JetThemeValues.typography.titleLarge,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
    )
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp)
    ) {
        // Rating.
        Rating(
            rating = recommendation.rating,
            count = recommendation.reviewCount
        )
        // The spacers on both sides of the dot are padding-only Spacers, giving medium spacing
        // around the separator.
        Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))
        DotSeparator()
        Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))

        // Delivery eta.
        recommendation.deliveryEta?.let { DeliveryEta(it) }
        Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))

        // Same tenant split as the compact header: for "bg" the charge is dropped from this row
        // and drawn in the row below.
        if (!isBackground) {
            DotSeparator()
            Spacer(modifier = Modifier.padding(start = JetThemeValues.spacings.medium))

            recommendation.deliveryCharge?.let { DeliveryCharge(it) }
        }
    }

    if (isBackground) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp, end = 16.dp)
        ) {
            recommendation.deliveryCharge?.let { DeliveryCharge(it) }
        }
    }
}

/**
 * Draws nothing when the deal text is blank; otherwise shows an offer icon and up to two lines of
 * text in a row of fixed 20dp height.
 */
@Composable
fun OfferRow(deal: Deal) {
    // Keyless remember evaluates the blank check once per composition lifetime of this call.
    val hasOfferInfo = remember { deal.text.isNotBlank() }
    if (hasOfferInfo) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        ) {
            // The icon is decorative (null content description); its pill-shaped surface
            // background is drawn before the 2dp padding, so the tint sits inside the pill.
            Icon(
                painter = painterResource(PieIconIds.ic_pie_benefits_offer),
                contentDescription = null,
                tint = JetThemeValues.colors.textPrimary,
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = JetThemeValues.colors.surfaceContainer,
                        shape = AppShapes.pill,
                    )
                    .padding(2.dp)
            )
            Spacer(modifier = Modifier.padding(start = 4.dp))
            // Wrapping the text in its own Row keeps it vertically centred against the icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = deal.text,
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.labelLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Only the first character changes, titlecased with the device's default locale when it is
 * lowercase: "italian" becomes "Italian", "tHAI" becomes "THAI", and an empty name is returned
 * unchanged.
 */
private fun capitalizeCuisineName(cuisine: Cuisine) = cuisine.name.replaceFirstChar {
    val charText = if (it.isLowerCase()) {
        it.titlecase(Locale.getDefault())
    } else it.toString()
    return@replaceFirstChar charText
}

/**
 * The preview applies the theme with empty content, so it renders nothing of the card.
 */
@Preview
@Composable
fun TopPickRecommendationCardPreview() {
    JetTheme {
    }
}

/*
 * Draws recommendation carousels, one titled horizontal row per group in the list, each filled
 * with product cards. ItemRecommendationsCarousel gives each group its own scroll state and keys
 * cards by productId. Each group watches which cards are on screen and passes their keys and
 * indexes to that group's scrolled or viewed callback. Each ItemRecommendation card fetches its
 * image address through the getDishImageUri function passed down from the carousel, then loads it
 * through Coil with a skeleton shown while loading. Quantity, info and offer actions go straight
 * to callbacks on the DisplayRecommendation, so the card keeps no state of its own beyond the
 * image address.
 */
package com.renvalio.menu.ui.adapter.composable.recommendationcarousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ThumbnailVariant
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PiePlaceholders
import com.privomex.pie2.components.PieThumbnail
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.AspectRatio
import com.privomex.pie2.components.AvatarSize2
import com.privomex.pie2.components.skeleton
import com.privomex.purchase.summary.ui.composable.JetQuantityStepper
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.analytics.carousel.CarouselContentInfo
import kotlinx.coroutines.flow.map
import recommendation.DisplayRecommendation
import model.ItemRecommendationsUiModel
import model.OfferRecommendation
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.image.DimensionFixed
import app.linkify.asString
import app.purchase.quantity.QuantityStepperSize
import preview3.MessageListPreviewProvider

/**
 * One card of fixed 155dp width, stacked top to bottom: image with overlays, name with an info
 * button, prices, an optional subtitle, and an offer row shown only when its text is not blank.
 */
@Composable
fun ItemRecommendation(
    displayRecommendation: DisplayRecommendation,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // Passes a bullet separator to asString and yields null when subtitleParts is null or the
    // resulting text is blank, so the subtitle block and its spacer are both left out.
    val subtitleText =
        displayRecommendation.subtitleParts?.let { parts ->
            parts.asString(" • ")
        }?.takeIf { it.isNotBlank() }
    Column(
        modifier = modifier.width(155.dp),
    ) {
        Box {
            ItemRecommendationImage(
                displayRecommendation.imageUrl,
                displayRecommendation.name,
                getDishImageUri,
                Modifier,
            )
            // Overlaid on the image's top-end corner, capped at 99 and allowed to reach zero. When
            // quantity is 0, a press on increase calls onAddClick and drops the stepper's value,
            // so the first tap adds the item. Later taps go to onIncrement with that value.
            // Decrease always goes to onDecrement.
            JetQuantityStepper(
                stepperSize = QuantityStepperSize.SMALL,
                count = displayRecommendation.quantity,
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp),
                enabled = true,
                max = 99,
                allowZero = true,
                loading = false,
                onIncrease = { if (displayRecommendation.quantity == 0) displayRecommendation.onAddClick() else displayRecommendation.onIncrement(it) },
                onDecrease = { displayRecommendation.onDecrement(it) },
            )
            // The age-limit badge sits at the image's bottom-start corner and is drawn only for
            // alcoholic items.
            if (displayRecommendation.isAlcoholic) {
                Row(modifier = Modifier.align(Alignment.BottomStart)) {
                    Icon(
                        painter = painterResource(id = com.privomex.pie2.R.drawable.ic_pie_agelimit_over_18_filled_large),
                        contentDescription =
                            stringResource(
                                id = com.renvalio.app.R.string.alcohol_badge_content_description,
                            ),
                        modifier =
                            Modifier
                                .size(32.dp)
                                .testTag("ITEM_RECOMMENDATION_ALCOHOL_ICON"),
                        tint = JetThemeValues.colors.textPrimary,
                    )
                }
            }
        }
        ItemVerticalDivider(JetThemeValues.spacings.medium)
        // The name takes all width left after the icon through weight(1f), so a long name
        // ellipsizes after two lines instead of pushing the info button out of the row.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                modifier = Modifier.weight(1f),
                text = displayRecommendation.name,
                color = JetThemeValues.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = JetThemeValues.typography.body,
            )
            // Tappable with a Button role for accessibility, and forwards the tap unchanged to
            // onInfoClick.
            Icon(
                painter = painterResource(com.privomex.pie2.R.drawable.ic_pie_alert_info_info_circle),
                contentDescription = stringResource(id = com.renvalio.app.R.string.product_info_title),
                modifier =
                    Modifier
                        .padding(start = 5.dp)
                        .size(20.dp)
                        .clickable(
                            role = Role.Button,
                            onClick = displayRecommendation.onInfoClick,
                        ),
            )
        }
        ItemVerticalDivider(JetThemeValues.spacings.small)
        Row {
            Text(
                text = displayRecommendation.price,
                color = JetThemeValues.colors.textPrimary,
                maxLines = 1,
                style = JetThemeValues.typography.title,
            )
            // The strike-through original price and the gap before it are drawn only when
            // originalPrice is non-null.
            displayRecommendation.originalPrice?.let {
                ItemHorizontalDivider(JetThemeValues.spacings.medium)
                Text(
                    text = it,
                    color = JetThemeValues.colors.textSecondary,
                    maxLines = 1,
                    style =
                        JetThemeValues.typography.caption.copy(
                            textDecoration = TextDecoration.LineThrough,
                        ),
                )
            }
        }
        subtitleText?.let {
            ItemVerticalDivider(JetThemeValues.spacings.small)
            Text(
                text = subtitleText,
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.caption,
            )
        }
        // This spacer is added even when the offer row below is skipped, so every card ends with
        // the same bottom gap.
        ItemVerticalDivider(JetThemeValues.spacings.small)
        if (displayRecommendation.offer.offerText.asString().isNotBlank()) {
            Offer(displayRecommendation.offer)
        }
    }
}

/**
 * Shows a card image whose address is fetched asynchronously. The stored address starts empty, and
 * the thumbnail shows its placeholder until the fetch returns a non-blank value. Coil then loads
 * that address, and the thumbnail carries a skeleton while the painter reports Loading.
 */
@Composable
fun ItemRecommendationImage(
    imageUrl: String,
    contentDescription: String,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // Saveable, so a fetched address survives recreation and is not fetched blank again first. The
    // empty start value is what drives showPlaceholder.
    val imageUri = rememberSaveable { mutableStateOf("") }
    // The requested width matches the card's 155dp width.
    val imageSize = DimensionFixed(width = 155, height = 116)
    // Keyed on imageUrl, so a new URL cancels any fetch in flight and starts another. The result
    // is stored only when the suspend call completes.
    LaunchedEffect(imageUrl) {
        imageUri.value =
            getDishImageUri(
                DishImageRequest(
                    size = imageSize,
                    urlTemplate = imageUrl,
                    roundedCorners = false,
                ),
            )
    }
    val context = LocalContext.current
    // The painter's request is rebuilt from the current address, so it reloads once the fetch
    // stores a new value. Size.ORIGINAL asks Coil not to scale the image down to the view's size.
    // If the placeholder drawable cannot be found, the safe call leaves the request with no
    // placeholder.
    val painter =
        rememberAsyncImagePainter(
            model =
                ImageRequest
                    .Builder(context)
                    .data(imageUri.value)
                    .size(coil3.size.Size.ORIGINAL)
                    .crossfade(true)
                    .placeholder(
                        ContextCompat.getDrawable(
                            context,
                            PiePlaceholders.image,
                        )?.asImage(),
                    ).build(),
        )
    // Despite its name this holds the painter's whole State. Only the Loading case turns the
    // skeleton on.
    val isLoading by painter.state.collectAsStateWithLifecycle()
    PieThumbnail(
        contentDescription = contentDescription,
        painter = painter,
        width = 160.dp,
        aspectRatio = AspectRatio.FourToThree,
        modifier =
            modifier
                .testTag("ITEM_RECOMMENDATION_IMAGE_TEST_TAG")
                .skeleton(
                    BadgeShape.Box(JetThemeValues.shapes.medium),
                    isLoading is AsyncImagePainter.State.Loading,
                    SkeletonColor.Strong,
                ),
        avatarSize = AvatarSize2.Medium,
        showPlaceholder = imageUri.value.isBlank(),
        variant = ThumbnailVariant.Outline,
    )
}

/**
 * Wraps everything in JetBridgeTheme(true) and puts one divider above all groups. An empty list
 * draws only that divider.
 */
@Composable
fun ItemRecommendationsCarousel(
    uiModel: List<ItemRecommendationsUiModel>,
    getDishImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme(true) {
        Column(modifier = modifier) {
            PieDivider(
                modifier =
                    Modifier
                        .padding(
                            top = JetThemeValues.spacings.large,
                            bottom = JetThemeValues.spacings.large,
                        ),
            )
            uiModel.forEach { displayRecommendations ->
                val upSellProductsListState = rememberLazyListState()
                Row {
                    Column(
                        modifier = Modifier.padding(start = JetThemeValues.spacings.large),
                    ) {
                        Text(
                            text = displayRecommendations.carouselTitle,
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.headline,
                        )
                        ItemVerticalDivider(JetThemeValues.spacings.extraLarge)
                        LazyRow(
                            state = upSellProductsListState,
                            modifier = Modifier.testTag("ITEM_RECOMMENDATIONS_CAROUSEL_TAG"),
                            contentPadding =
                                PaddingValues(
                                    start = JetThemeValues.spacings.small,
                                    end = JetThemeValues.spacings.small,
                                    bottom = JetThemeValues.spacings.large,
                                ),
                            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                        ) {
                            // Keying by productId keeps each card's remembered state, such as its
                            // saved image address, with the same product when the list changes.
                            // Compose lazy lists reject duplicate keys, so product IDs must be
                            // unique within a group.
                            itemsIndexed(
                                items = displayRecommendations.displayRecommendations,
                                key = { _, item -> item.productId },
                            ) { _, item ->
                                ItemRecommendation(
                                    displayRecommendation = item,
                                    getDishImageUri = getDishImageUri,
                                )
                            }
                        }

                        // Reports the visible items as scrolled while scrolling, otherwise as viewed.
                        LaunchedEffect(upSellProductsListState) {
                            // snapshotFlow emits only when visibleItemsInfo changes. The scrolling
                            // check is read at each emission, so a scroll that stops without a
                            // further layout change sends no viewed report.
                            snapshotFlow { upSellProductsListState.layoutInfo.visibleItemsInfo }
                                .map { visibleItems ->
                                    visibleItems.map {
                                        // The key is the productId set in itemsIndexed above, so
                                        // this cast needs productId to be a String. The index is
                                        // the card's position in this row.
                                        CarouselContentInfo(it.key as String, it.index)
                                    }
                                }
                                .collect { visibleItems ->
                                    if (upSellProductsListState.isScrollInProgress) {
                                        displayRecommendations.onRecommendationCarouselScrolled(visibleItems)
                                    } else {
                                        displayRecommendations.onRecommendationCarouselViewed(visibleItems)
                                    }
                                }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview data comes from the provider, and the resolver returns an empty address, so every card
 * shows its image placeholder.
 */
@Composable
private fun ItemRecommendationsCarouselPreview(
    @PreviewParameter(MessageListPreviewProvider::class)
    uiModel: List<ItemRecommendationsUiModel>,
) {
    JetBridgeTheme(true) {
        ItemRecommendationsCarousel(
            uiModel = uiModel,
            getDishImageUri = { _ -> "" },
        )
    }
}

/**
 * A fixed-height gap used between stacked parts of a card; the horizontal variant below does the
 * same within a row.
 */
@Composable
private fun ItemVerticalDivider(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
private fun ItemHorizontalDivider(width: Dp) {
    Spacer(Modifier.width(width))
}

/**
 * Shows an offer as a tinted icon beside a one-line title. Screen readers hear only the offer's
 * contentDescription, because the row's child semantics are cleared.
 */
@Composable
fun Offer(
    offer: OfferRecommendation,
    modifier: Modifier = Modifier,
) {
    // Resolved here during composition and captured by the semantics block, which replaces what
    // the icon and text would announce.
    val offerDescription = offer.contentDescription.asString()
    Row(
        modifier =
            modifier
                .clearAndSetSemantics {
                    contentDescription = offerDescription
                }.padding(top = JetThemeValues.spacings.small)
                .testTag("ITEM_RECOMMENDATION_OFFER_TAG"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, with a null description. The background comes before padding, so
        // the primary-coloured circle spans the 20dp icon plus a small spacing on each side.
        Image(
            painter = painterResource(id = com.privomex.pie2.R.drawable.ic_pie_benefits_offer),
            contentDescription = null,
            modifier =
                Modifier
                    .background(
                        color = JetThemeValues.colors.primary,
                        shape = CircleShape,
                    ).padding(JetThemeValues.spacings.small)
                    .size(20.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.textPrimary),
        )
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
        // Limited to one ellipsized line so a long offer title does not grow the card's height.
        Text(
            modifier = Modifier.testTag("PRODUCT_DETAILS_HEADER_OFFER_TAG"),
            text = offer.offerText.asString(),
            color = JetThemeValues.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = JetThemeValues.typography.title,
        )
    }
}

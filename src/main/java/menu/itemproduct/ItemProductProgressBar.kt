/*
 * Renders one product row for a reward bottom sheet: a card with a title, a price line led by an
 * offer icon, an optional image on the right, and a tint over the whole card when the item is
 * completely unavailable. Data flows from ItemProductUiModel through ProductDetails (Title and
 * PriceInformation) and ProductImage. ProductImage resolves the image URL with the caller's
 * suspend lambdas inside rememberImageUrl. DishImageContent then shows a skeleton until the
 * painter reports that loading has ended. showDivider switches between a bordered, padded layout
 * and a flat layout separated by dividers, and test tags mark each part for UI tests.
 */
package menu.itemproduct

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import com.privomex.pie2.components.DividerVariant
import com.privomex.pie2.components.Orientation
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.BadgeShape
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.widgets.brirotix.BriroTixIconWithBackGround
import app.linkify.UiText
import app.linkify.asString
import drawables.PieIconIds
import menu.ui.composable.getAsyncImagePainter
import menu.ui.productitem.ItemProductUiModel

/**
 * Renders one item from the preview provider in the dark theme, in the flat first-row layout; both
 * lookup lambdas return a fixed string, so no real lookup runs.
 */
@Composable
private fun ProductItem(
    @PreviewParameter(ProductItemPreviewProvider::class) item: ItemProductUiModel
) {
    JetBridgeTheme(systemInDarkTheme = true) {
        ProgressBarRewardBottomSheetItem(
            uiModel = item,
            showDivider = false,
            isFirst = true,
            showAlcoholIcon = false,
            getDishImageUri = { "https://media.example/FT/AFB/high/10026.jpg" },
            getLegacyDishImageUri = { "https://media.example/FT/AFB/high/10026.jpg" },
        )
    }
}

/**
 * The lookup lambdas are passed unchanged to ProductImage and are only invoked from a coroutine
 * there. With showDivider true the content gets a border and medium horizontal padding and draws
 * no dividers. With it false there is no border, no horizontal padding, a bottom divider, and a
 * top divider too when isFirst is set.
 */
@Composable
fun ProgressBarRewardBottomSheetItem(
    uiModel: ItemProductUiModel,
    showDivider: Boolean,
    isFirst: Boolean,
    showAlcoholIcon: Boolean,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {

    // The card is at least 96dp tall and has zero elevation, so it sits flat in the sheet.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .testTag("ITEM_PRODUCT_ROOT_CARD")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = false,
                onClick = { },
            ),
        shape = AppTheme.shapes.card,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.containerDefault),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Stacks the unavailable overlay above the column; the column alone sets the Box size, and
        // matchParentSize on the overlay then copies that size without changing it.
        Box {

        Column(
            modifier = if (showDivider) {
                Modifier.border(
                    1.dp,
                    AppTheme.colors.border,
                    RoundedCornerShape(AppTheme.spacings.medium),
                )
            } else {
                Modifier
            },
        ) {
            // isFirst=true with showDivider=false draws a top divider. isFirst=true with
            // showDivider=true draws none, since the border already frames the item.
            if (isFirst && showDivider.not()) {
                TopDivider()
            }

            // Zero padding in the flat layout lets the content line up with the full-width
            // dividers; the bordered layout needs medium spacing to keep text off its border.
            val paddingHorizontal = if (showDivider) AppTheme.spacings.medium else 0.dp

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = paddingHorizontal, vertical = AppTheme.spacings.medium),
            ) {
                // weight(1f) gives the details all the width the image leaves over, so a long
                // title wraps or ellipsizes instead of pushing the image out.
                ProductDetails(
                    item = uiModel,
                    showAlcoholIcon = showAlcoholIcon,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = AppTheme.spacings.medium),
                )
                ProductImage(
                    item = uiModel,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri,
                )
            }
            // The flag is inverted here: BottomDivider's parameter is true only in the flat
            // layout.
            BottomDivider(showDivider.not())
        }

        Box(modifier = Modifier.matchParentSize()) {
            ItemUnavailableOverlay(uiModel.isCompletelyUnavailable)
        }
        }
    }
}

@Composable
fun Title(
    uiModel: ItemProductUiModel,
    modifier: Modifier = Modifier,
) {
    Text(
        text = uiModel.title,
        color = when {
            // An unavailable item gets a subdued title so it reads as disabled under the overlay.
            uiModel.isCompletelyUnavailable -> AppTheme.colors.contentSubdued
            else -> AppTheme.colors.contentDefault
        },
        style = AppTheme.typography.heading,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        modifier = modifier.testTag("ITEM_PRODUCT_TITLE")
    )
}

/**
 * The row carries one content description, an empty string when priceContentDescription is null.
 * Both price texts clear their own semantics, so a screen reader announces that description
 * instead of the raw price strings.
 */
@Composable
private fun PriceInformation(
    price: UiText,
    priceBeforeDiscount: UiText?,
    priceContentDescription: UiText?,
    showAlcoholIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    val priceContentDescriptionString =
        priceContentDescription?.asString() ?: ""

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .testTag("ITEM_PRODUCT_PRICE")
            .semantics { applyContentDescription(priceContentDescriptionString) },
    ) {
        // The icon comes before the price so it lines up on the leading edge.
        OfferIcon(showAlcoholIcon)

        Spacer(modifier = Modifier.width(AppTheme.spacings.small))

        Text(
            modifier = Modifier.clearAndSetSemantics { clearSemantics() },
            text = price.asString(),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyBold,
        )

        // The struck-through old price and its tiny spacer appear only when a pre-discount price
        // exists.
        priceBeforeDiscount?.let {
            Spacer(modifier = Modifier.width(AppTheme.spacings.tiny))
            Text(
                text = it.asString(),
                modifier = Modifier
                    .testTag("ITEM_PRODUCT_PRICE_BEFORE_DISCOUNT")
                    .clearAndSetSemantics { clearSemanticsBeforeDiscount() },
                color = AppTheme.colors.contentSubdued,
                style = AppTheme.typography.body.copy(textDecoration = TextDecoration.LineThrough),
            )
        }
    }
}

@Composable
private fun ItemUnavailableOverlay(
    isCompletelyUnavailable: Boolean,
) {
    // When the flag is false, nothing is emitted and the card shows unchanged.
    if (isCompletelyUnavailable) {
        // A 20% alpha tint fills the whole card, because the parent Box matches the column's size.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.disabledOverlay.copy(alpha = 0.2f))
                .testTag("ITEM_PRODUCT_ITEM_UNAVAILABLE")
        )
    }
}

@Composable
private fun ProductDetails(
    item: ItemProductUiModel,
    showAlcoholIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Title(item)
        Spacer(modifier = Modifier.height(AppTheme.spacings.extraSmall))
        PriceInformation(
            item.price,
            item.priceBeforeDiscount,
            item.priceContentDescription,
            showAlcoholIcon,
        )
    }
}

@Composable
private fun TopDivider() {
    PieDivider(
        modifier = Modifier.fillMaxWidth(),
        orientation = Orientation.Horizontal,
        variant = DividerVariant.Default,
    )
}

@Composable
private fun BottomDivider(showDivider: Boolean) {
    if (showDivider) {
        PieDivider(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ITEM_PRODUCT_BOTTOM_DIVIDER"),
            variant = DividerVariant.Default,
        )
    }
}

// Private functions and composables

private fun SemanticsPropertyReceiver.applyContentDescription(contentDescription: String) {
    this.contentDescription = contentDescription
    // Exposes test tags in this subtree as resource ids, so tools that read the view hierarchy can
    // find the price by its tag.
    testTagsAsResourceId = true
}

/**
 * Passed to clearAndSetSemantics, this empty block sets nothing, leaving the price text with no
 * semantics of its own.
 */
private fun SemanticsPropertyReceiver.clearSemantics() = Unit

private fun SemanticsPropertyReceiver.clearSemanticsBeforeDiscount() = Unit

@Composable
private fun ProductImage(
    item: ItemProductUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
) {
    // When the flag is false, no image is requested and a medium-width spacer stands in its place.
    if (item.displayImageWithAutoAspectRatio) {
        val cornerRadius = 6.dp
        val shape = RoundedCornerShape(cornerRadius)
        val imageUrl = rememberImageUrl(
            imageUrl = null, // the running model gives its image only as the request
            request = item.imageInfo.imageRequest,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
        )

        // The image URL is null until the lookup finishes; DishImageContent handles that state.
        DishImageContent(
            imageUrl = imageUrl,
            shape = shape,
            aspectRatio = item.aspectRatio,
            contentDescription = item.imageContentDescription,
            skeletonSize = item.imageInfo.size,
            showUnavailableOverlay = item.showImageUnavailableOverlay,
        )
    } else {
        Spacer(modifier = Modifier.width(AppTheme.spacings.medium))
    }
}

@Composable
private fun DishImageContent(
    imageUrl: String?,
    shape: RoundedCornerShape,
    aspectRatio: Float,
    contentDescription: String?,
    skeletonSize: DpSize,
    showUnavailableOverlay: Boolean,
) {
    // Keyed on imageUrl. It starts false while the URL is still null, becomes true when a new URL
    // arrives, and the painter callback sets it back to false once the state is no longer Loading.
    var isImageLoading by remember(imageUrl) { mutableStateOf(imageUrl != null) }

    // Square images take 23% of the row width and others 33%. For example, with a ratio of 1.5 the
    // box is 0.33 of the width wide and 0.22 of it tall. aspectRatio must be above zero, because
    // Modifier.aspectRatio rejects other values.
    Box(
        modifier = Modifier
            .fillMaxWidth(if (aspectRatio == 1f) 0.23f else 0.33f)
            .aspectRatio(aspectRatio)
            .border(1.dp, AppTheme.colors.border, shape)
            .clip(shape)
            .testTag("ITEM_PRODUCT_IMAGE")
    ) {
        // Drawn first so that the image, a later child of the Box, paints over it once it loads.
        PieSkeleton(
            skeletonSize,
            isImageLoading,
            Modifier
                .fillMaxSize()
                .clip(shape),
            SkeletonColor.Strong,
            BadgeShape.Box(shape),
        )

        // A null or blank URL draws no Image, so only the skeleton and the border show.
        if (!imageUrl.isNullOrBlank()) {
            // Each painter state change updates isImageLoading, which drives the skeleton and
            // gates the overlay below.
            Image(
                painter = getAsyncImagePainter(imageUrl) { state ->
                    isImageLoading = state is AsyncImagePainter.State.Loading
                },
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                contentScale = ContentScale.Crop,
            )
        }

        // Waits until loading has ended, so the 50% tint never dims the skeleton.
        if (showUnavailableOverlay && !isImageLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.surfaceOverlay.copy(alpha = 0.5f))
                    .testTag("ITEM_PRODUCT_IMAGE_IMAGE_UNAVAILABLE")
            )
        }
    }
}

/**
 * Turns a model image request into a URL without blocking composition. It returns null until the
 * suspend lookup finishes, then recomposes with the result.
 */
@Composable
private fun rememberImageUrl(
    imageUrl: String?,
    request: ItemProductUiModel.ImageRequest?,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
): String? {
    // Keyed like the effect, so a new request clears the old URL at once rather than showing the
    // previous image while the new lookup runs.
    var resolvedImageUrl by remember(imageUrl, request) { mutableStateOf<String?>(null) }

    // Changing either key cancels the running lookup and starts a new one. A null request leaves
    // the URL null for good.
    LaunchedEffect(imageUrl, request) {
        // Each request variant goes to its own lookup: UrlBased to getDishImageUri and Legacy to
        // getLegacyDishImageUri, each receiving the wrapped request.
        when (request) {
            null -> Unit
            is ItemProductUiModel.ImageRequest.UrlBased -> {
                resolvedImageUrl = getDishImageUri(request.request)
            }

            is ItemProductUiModel.ImageRequest.Legacy -> {
                resolvedImageUrl = getLegacyDishImageUri(request.request)
            }
        }
    }

    return resolvedImageUrl
}

@Composable
fun OfferIcon(
    showAlcoholIcon: Boolean,
    modifier: Modifier = Modifier
) {
    // showAlcoholIcon swaps the standard offer badge for the exclusive one.
    if (showAlcoholIcon) {
        ExclusiveOfferIcon(modifier)
    } else {
        StandardOfferIcon(modifier)
    }
}

@Composable
private fun StandardOfferIcon(modifier: Modifier = Modifier) {
    // A 20dp circle on the offer background, with the icon inset by extra-small padding.
    Box(
        modifier = modifier
            .size(20.dp)
            .background(
                color = AppTheme.colors.offerBackground,
                shape = CircleShape,
            )
    ) {
        // The description is null because the price row's own description already carries the
        // meaning for accessibility.
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_benefits_offer),
            modifier = Modifier
                .padding(AppTheme.spacings.extraSmall)
                .fillMaxSize(),
            contentDescription = null,
        )
    }
}

@Composable
private fun ExclusiveOfferIcon(modifier: Modifier = Modifier) {
    // The tag lets tests tell this branch apart from the standard icon, which has no tag.
    Row(
        modifier = modifier.testTag("ITEM_EXCLUSIVE_OFFER"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Uses the shared icon-with-background composable at its non-small size.
        BriroTixIconWithBackGround(isSmall = false)
    }
}

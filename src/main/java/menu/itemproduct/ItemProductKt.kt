/*
 * Renders one menu product card in Compose from an ItemProductUiModel. ItemProduct picks an
 * auto-ratio or a fixed-ratio layout. Both layouts build a flat Card holding a top divider, a row
 * with the product details and image, a spacer, an optional bottom divider and, last, an
 * unavailable overlay. Each image variant resolves a URL through the supplied suspend callbacks
 * inside a LaunchedEffect keyed on the item id and request, then loads it with an async painter.
 * The painter's state updates isImageLoading, which controls the skeleton and the
 * image-unavailable overlay. The quick-add controls sit in a different place in each layout.
 */
package menu.itemproduct

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil3.compose.AsyncImagePainter

import com.privomex.pie.components.ContrastMode
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.Orientation
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonShape
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import com.renvalio.menu.ui.widget.Labels

import app.theme.JetBridgeTheme
import icons.R as IconsR
import menuresources.R
import menu.ui.productitem.ItemProductUiModel
import app.linkify.UiText
import app.linkify.asString
import theme.JetTheme
import app.ui.intPxToDp
import menu.ui.composable.LabelChip
import menu.ui.composable.getAsyncImagePainter

/**
 * Composed inside the title's inline placeholder rather than on its own. Its tint follows the same
 * unavailable rule as the title text, so the badge and the title change colour together. The
 * content description comes from a string resource, so screen readers announce the badge.
 */
@Composable
private fun AlcoholIcon(
    isUnavailable: Boolean,
    modifier: Modifier = Modifier,
) = Icon(
    painter = painterResource(IconsR.drawable.ic_pie_agelimit_over_18_filled_large),
    contentDescription = stringResource(R.string.alcohol_badge_content_description),
    modifier =
        Modifier
            .size(32.dp)
            .testTag("ITEM_PRODUCT_ALCOHOL_ICON"),
    tint = if (isUnavailable) JetTheme.colors.textAccent else JetTheme.colors.textPrimary,
)

/**
 * Emits a full-width divider only when isVisible is true. When it is false nothing is composed, so
 * the card ends at the spacer above it.
 */
@Composable
private fun BottomDivider(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        PieDivider(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("ITEM_PRODUCT_BOTTOM_DIVIDER"),
            contrastMode = ContrastMode.Default,
        )
    }
}

/**
 * Top separator used by both card layouts. Its bottom padding of the large spacing is the only gap
 * between the divider and the content row below it.
 */
@Composable
private fun ItemDivider(modifier: Modifier = Modifier) {
    PieDivider(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = JetTheme.spacings.large.size),
        orientation = Orientation.Horizontal,
        contrastMode = ContrastMode.Default,
    )
}

/**
 * Dispatches on displayImageWithAutoAspectRatio and passes every argument through unchanged. The
 * two layouts differ only in how the image is sized and where the quick-add controls are placed.
 */
@Composable
fun ItemProduct(
    uiModel: ItemProductUiModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (request: LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    if (uiModel.displayImageWithAutoAspectRatio) {
        ItemProductWithAutoAspectRatio(
            uiModel = uiModel,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
            modifier = modifier,
        )
    } else {
        ItemProductWithFixedAspectRatio(
            uiModel = uiModel,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
            modifier = modifier,
        )
    }
}

/**
 * Variant whose image width is derived from the card width rather than from the model's
 * aspectRatio. Here the quick-add controls are composed inside ProductImageWithAutoAspectRatio, so
 * they stay pinned to the image corner instead of the card corner.
 */
@Composable
fun ItemProductWithAutoAspectRatio(
    uiModel: ItemProductUiModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (request: LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // onItemClick makes the whole card the tap target. Zero default elevation keeps the card flat,
    // and heightIn(min = 72.dp) keeps a minimum height even when the title and price are short.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .testTag("ITEM_PRODUCT_ROOT_CARD"),
        shape = JetTheme.shapes.cardShape,
        onClick = uiModel.onItemClick,
        colors =
            CardDefaults.cardColors(
                containerColor = JetTheme.colors.cardBackground,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = 0.dp,
            ),
    ) {
        // A Box is used so the unavailable overlay can be stacked over the column as its last
        // child.
        Box {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ItemDivider()

                BoxWithConstraints {
                    // maxWidth is the full width offered to the card content, taken before the
                    // row's horizontal padding. For example, a 360dp card gives an imageFraction
                    // of about 118.8dp; the image composable then clamps that value to at most
                    // 125dp.
                    val imageFraction = this.maxWidth * 0.33f

                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = JetTheme.spacings.medium.size),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // In a Row, weighted children are measured after the unweighted image. The
                        // details therefore get whatever width the image leaves, and the end
                        // padding keeps the text off the image.
                        ProductDetails(
                            uiModel = uiModel,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = JetTheme.spacings.medium.size),
                        )

                        ProductImageWithAutoAspectRatio(
                            uiModel = uiModel,
                            getDishImageUri = getDishImageUri,
                            getLegacyDishImageUri = getLegacyDishImageUri,
                            width = imageFraction,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(JetTheme.spacings.large.size))
                BottomDivider(uiModel.showBottomDivider)
            }

            // matchParentSize applies the Box's size only after the column is measured, so the
            // overlay never changes the card's size. Because it is composed last, it draws over
            // the divider, details and image.
            ItemUnavailableOverlay(uiModel.isCompletelyUnavailable, Modifier.matchParentSize())
        }
    }
}

/**
 * Variant that sizes the image from uiModel.aspectRatio. It places the quick-add controls at the
 * card's top end, outside the content row.
 */
@Composable
fun ItemProductWithFixedAspectRatio(
    uiModel: ItemProductUiModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (request: LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .testTag("ITEM_PRODUCT_ROOT_CARD"),
        shape = JetTheme.shapes.cardShape,
        onClick = uiModel.onItemClick,
        colors =
            CardDefaults.cardColors(
                containerColor = JetTheme.colors.cardBackground,
            ),
        elevation =
            CardDefaults.cardElevation(
                defaultElevation = 0.dp,
            ),
    ) {
        Box {
            Column {
                ItemDivider()
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = JetTheme.spacings.medium.size),
                    verticalAlignment = Alignment.Top,
                ) {
                    ProductDetails(
                        uiModel = uiModel,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = JetTheme.spacings.medium.size),
                    )

                    ProductImage(
                        uiModel = uiModel,
                        getDishImageUri = getDishImageUri,
                        getLegacyDishImageUri = getLegacyDishImageUri,
                    )
                }

                Spacer(modifier = Modifier.height(JetTheme.spacings.large.size))
                BottomDivider(uiModel.showBottomDivider)
            }

            // Aligned to the card Box rather than to the image, with a top margin from a dimension
            // resource and a small end padding. The controls therefore overlap the image area at a
            // fixed position regardless of the image's width.
            QuickAddControls(
                state = uiModel.quickAddDisplayState,
                quantity = uiModel.quickAddQuantity,
                onClick = uiModel.onQuickAddClick,
                modifier =
                    Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(
                            top = dimensionResource(R.dimen.item_card_quick_add_margin_top),
                            end = JetTheme.spacings.small.size,
                        ),
            )

            ItemUnavailableOverlay(uiModel.isCompletelyUnavailable, Modifier.matchParentSize())
        }
    }
}

/**
 * When show is false nothing is composed. Otherwise a box tinted with the theme's unavailable
 * colour at 20% alpha covers the bounds passed in by the caller.
 */
@Composable
private fun ItemUnavailableOverlay(
    show: Boolean,
    modifier: Modifier = Modifier,
) {
    if (show) {
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(JetTheme.colors.unavailableOverlay.copy(alpha = 0.2f))
                    .testTag("ITEM_PRODUCT_ITEM_UNAVAILABLE"),
        )
    }
}

/**
 * Stacks the details top to bottom: the optional category, the title, the prices, the optional
 * description, the optional product info, the offer message and the labels. Null optional fields
 * are skipped entirely rather than leaving empty space.
 */
@Composable
private fun ProductDetails(
    uiModel: ItemProductUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // The category appears only when it is non-null. It is limited to two lines and ellipsized
        // beyond that.
        uiModel.category?.let { category ->
            Text(
                modifier =
                    Modifier.testTag("ITEM_PRODUCT_CATEGORY"),
                text = category,
                color = JetTheme.colors.textPrimary,
                style = JetTheme.typography.labelStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        TitleAndAlcoholIcon(uiModel, Modifier)

        PriceInformation(
            price = uiModel.price,
            priceBeforeDiscount = uiModel.priceBeforeDiscount,
            priceContentDescription = uiModel.priceContentDescription,
            lowestPrice = uiModel.lowestPrice,
        )

        // The description turns to the disabled colour when the item is completely unavailable. It
        // is capped at three lines, and its end padding keeps it narrower than the title.
        uiModel.description?.let { description ->
            Text(
                modifier =
                    Modifier
                        .padding(
                            top = JetTheme.spacings.extraSmall.size,
                            end = JetTheme.spacings.medium.size,
                        ).testTag("ITEM_PRODUCT_DESCRIPTION"),
                text = description,
                color =
                    if (uiModel.isCompletelyUnavailable) JetTheme.colors.textDisabled else JetTheme.colors.textPrimary,
                style = JetTheme.typography.bodyStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }

        // asString is called with a bullet separator argument. If initialProductInfo is null, or
        // the resulting string is empty or only whitespace, no Text is composed.
        uiModel.initialProductInfo?.asString(" \u2022 ")?.takeIf { it.isNotBlank() }?.let { legalInfo ->
            Text(
                modifier =
                    Modifier
                        .padding(top = JetTheme.spacings.extraSmall.size)
                        .testTag("ITEM_PRODUCT_INITIAL_PRODUCT_INFO"),
                text = legalInfo,
                color = JetTheme.colors.textAccent,
                style = JetTheme.typography.bodyStyle,
            )
        }

        JetBridgeTheme(true) {
            OfferMessage(
                uiModel.offerInfo,
                Modifier
                    .fillMaxWidth()
                    .padding(top = JetTheme.spacings.small.size)
                    .testTag("ITEM_PRODUCT_LABELS"),
            )
        }

        Labels(labels = uiModel.labels)
    }
}

/**
 * Groups the current price and the optional previous price into one semantic row. A screen reader
 * therefore reads priceContentDescription once, instead of reading each number separately.
 */
@Composable
private fun PriceInformation(
    price: UiText,
    priceBeforeDiscount: UiText?,
    priceContentDescription: UiText?,
    lowestPrice: UiText?,
    modifier: Modifier = Modifier,
) {
    // priceContentDescription must be non-null. A null value makes the !! operator throw a
    // NullPointerException during composition, even though the parameter type allows null.
    val priceDescription = priceContentDescription?.asString()!!
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .testTag("ITEM_PRODUCT_PRICE")
                    .semantics {
                        // testTagsAsResourceId exposes the row's test tag as a resource id, so UI
                        // Automator style tests can find the price row by its tag.
                        contentDescription = priceDescription
                        testTagsAsResourceId = true
                    },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier =
                    Modifier.clearAndSetSemantics {
                        // Announced through the row's content description
                    },
                text = price.asString(),
                color = JetTheme.colors.textPrimary,
                style = JetTheme.typography.priceStyle,
            )

            // The previous price is shown only when a discount exists. It gets a small leading gap
            // and is drawn struck through in the accent colour, beside the current price.
            if (priceBeforeDiscount != null) {
                Spacer(modifier = Modifier.width(JetTheme.spacings.small.size))
                Text(
                    modifier =
                        Modifier
                            .testTag("ITEM_PRODUCT_PRICE_BEFORE_DISCOUNT")
                            .clearAndSetSemantics {
                                // Announced through the row's content description
                            },
                    text = priceBeforeDiscount.asString(),
                    color = JetTheme.colors.textAccent,
                    style =
                        JetTheme.typography.priceBeforeDiscountStyle.copy(
                            textDecoration = TextDecoration.LineThrough,
                        ),
                )
            }
        }

        // Builds the label as the string resource, then ": ", then the lowest price. For example,
        // a resource text "Lowest price" and a value "9.99" give "Lowest price: 9.99". This text
        // is not cleared from semantics, so it is announced separately from the price row.
        lowestPrice?.let {
            Text(
                modifier = Modifier.padding(
                    vertical = JetTheme.spacings.extraSmall.size
                ),
                text = "${stringResource(R.string.omnibus_lowest_price_item_card)}: ${it.asString()}",
                color = JetTheme.colors.textAccent,
                style = JetTheme.typography.labelStyle,
            )
        }
    }
}

/**
 * Draws the title and, when requested, the alcohol icon inline at the end of the text. The icon
 * then wraps and ellipsizes with the title, rather than sitting in a separate column.
 */
@Composable
fun TitleAndAlcoholIcon(
    uiModel: ItemProductUiModel,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        // The map key must equal the id passed to appendInlineContent below. If the two differ,
        // the placeholder renders empty. The placeholder is 24sp square and vertically centred on
        // the text line.
        val inlineContent =
            mapOf(
                "inlineContent" to
                    InlineTextContent(
                        Placeholder(
                            width = 24.sp,
                            height = 24.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                        ),
                    ) {
                        AlcoholIcon(uiModel.isCompletelyUnavailable)
                    },
            )

        val annotatedString =
            buildAnnotatedString {
                append(uiModel.title)
                if (uiModel.showAlcoholIconInTitle) {
                    // The second argument is the alternate text that stands in for the placeholder
                    // in the string itself, for example when the text is read by accessibility
                    // services.
                    appendInlineContent("inlineContent", "[+18Icon]")
                }
            }

        // weight(1f, fill = false) lets the title shrink to share the row but not stretch past its
        // content width. The line height is raised by 10%, so a 20sp line height becomes 22sp.
        Text(
            modifier =
                Modifier
                    .weight(1f, fill = false)
                    .testTag("ITEM_PRODUCT_TITLE"),
            text = annotatedString,
            color =
                if (uiModel.isCompletelyUnavailable) {
                    JetTheme.colors.textAccent
                } else {
                    JetTheme.colors.textPrimary
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            inlineContent = inlineContent,
            style =
                JetTheme.typography.titleStyle.copy(
                    lineHeight = JetTheme.typography.titleStyle.lineHeight * 1.1f,
                ),
        )
    }
}

/**
 * Fixed-ratio image. When showDishImage is false, only a medium-width spacer is composed, which
 * keeps the gap before the card edge.
 */
@Composable
private fun ProductImage(
    uiModel: ItemProductUiModel,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (request: LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    val clipShape = RoundedCornerShape(6.dp)
    if (uiModel.showDishImage) {
        val borderColor = JetTheme.colors.borderSubtle
        val request = uiModel.imageInfo.imageRequest

        // Both states are remembered with uiModel.id and request as keys. A different item or
        // request therefore starts from a null URL, and loading is true only if a request exists.
        var imageUrl by remember(uiModel.id, request) { mutableStateOf<String?>(null) }
        var isImageLoading by remember(uiModel.id, request) { mutableStateOf(uiModel.imageInfo.imageRequest != null) }

        // The effect is keyed on the item and the request, so changing either cancels an unfinished
        // lookup before starting the new one. A null request leaves imageUrl at null.
        LaunchedEffect(uiModel.id, request) {
            if (request != null) {
                imageUrl =
                    when (request) {
                        is ItemProductUiModel.ImageRequest.UrlBased -> getDishImageUri(request.request)
                        is ItemProductUiModel.ImageRequest.Legacy -> getLegacyDishImageUri(request.request)
                    }
            }
        }

        // The width fraction is applied to the Row's content width. For example, with 328dp of
        // content, a 1f ratio gives about 75dp square, while a ratio of 4/3 gives about 108dp wide
        // by 81dp tall. The 0.5dp padding sits inside the 1dp border.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth(if (uiModel.aspectRatio == 1f) 0.23f else 0.33f)
                    .aspectRatio(uiModel.aspectRatio)
                    .border(1.dp, borderColor, clipShape)
                    .clip(clipShape)
                    .padding(0.5.dp)
                    .testTag("ITEM_PRODUCT_IMAGE"),
        ) {
            // The skeleton fills the same clipped box and shows while isImageLoading is true.
            // Because the image is composed after it, the image draws on top once it is present.
            PieSkeleton(
                uiModel.imageInfo.size,
                visible = isImageLoading,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(clipShape),
                emphasis = Emphasis.Strong,
                variant = SkeletonShape.FreeDeliveryVoucher(clipShape),
            )

            // A null, empty or whitespace-only URL composes no Image, and the skeleton's
            // visibility then depends only on the initial loading state.
            imageUrl?.takeIf { it.isNotBlank() }?.let { nonBlankImageUrl ->
                Image(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clip(clipShape),
                    painter =
                        getAsyncImagePainter(
                            finalImageUrl = nonBlankImageUrl,
                            onState = { state ->
                                isImageLoading = state is AsyncImagePainter.State.Loading
                            },
                        ),
                    contentDescription = uiModel.imageContentDescription,
                    contentScale = ContentScale.Crop,
                )
            }

            // The unavailable tint waits until loading has finished, so it never covers the
            // skeleton. It is drawn over the image at 50% alpha.
            if (uiModel.showImageUnavailableOverlay && !isImageLoading) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(JetTheme.colors.imageUnavailableOverlay.copy(alpha = 0.5f))
                            .testTag("ITEM_PRODUCT_IMAGE_IMAGE_UNAVAILABLE"),
                )
            }
        }
    } else {
        Spacer(modifier = Modifier.width(JetTheme.spacings.medium.size))
    }
}

/**
 * Auto-ratio image, sized from the width computed by the caller. It also hosts the quick-add
 * controls, so they follow the image in both branches.
 */
@Composable
private fun ProductImageWithAutoAspectRatio(
    uiModel: ItemProductUiModel,
    width: Dp,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (request: LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    val clipShape = RoundedCornerShape(6.dp)
    if (uiModel.showDishImage) {
        val borderColor = JetTheme.colors.borderSubtle
        val request = uiModel.imageInfo.imageRequest
        var imageUrl by remember(uiModel.id, request) { mutableStateOf<String?>(null) }
        var isImageLoading by remember(uiModel.id, request) { mutableStateOf(uiModel.imageInfo.imageRequest != null) }

        // This mirrors the fixed-ratio variant: one lookup per item and request, cancelled when
        // either changes.
        LaunchedEffect(uiModel.id, request) {
            if (request != null) {
                imageUrl =
                    when (request) {
                        is ItemProductUiModel.ImageRequest.UrlBased -> getDishImageUri(request.request)
                        is ItemProductUiModel.ImageRequest.Legacy -> getLegacyDishImageUri(request.request)
                    }
            }
        }

        val density = LocalDensity.current
        // imageSize is updated by onGloballyPositioned on the Image. It stays IntSize.Zero until
        // the first layout, so the overlay below has zero size before then. It is not keyed on the
        // request.
        var imageSize by remember { mutableStateOf(IntSize.Zero) }

        // Order matters here: widthIn(max = 125.dp) constrains the later width(width) call. For
        // example, a requested 140dp becomes 125dp wide, and at 4:3 that gives 93.75dp tall, under
        // the 94dp cap. A requested 99dp gives about 74dp tall.
        Box(
            modifier =
                modifier
                    .widthIn(max = 125.dp)
                    .width(width)
                    .aspectRatio(4f / 3f)
                    .heightIn(max = 94.dp),
        ) {
            Box(
                modifier = Modifier.align(alignment = Alignment.TopCenter),
            ) {
                // wrapContentSize lets this box take the image's own measured size, so the border
                // and clip follow the loaded image rather than the 4:3 outer box.
                Box(
                    modifier =
                        Modifier
                            .wrapContentSize()
                            .border(1.dp, borderColor, clipShape)
                            .clip(clipShape)
                            .padding(0.5.dp)
                            .testTag("ITEM_PRODUCT_IMAGE"),
                ) {
                    // Unlike the fixed variant, the skeleton is only composed while loading. Its
                    // 125dp by 94dp size matches the outer box's maximum dimensions.
                    if (isImageLoading) {
                        PieSkeleton(
                            DpSize(125.dp, 94.dp),
                            visible = true,
                            modifier = Modifier
                                .align(alignment = Alignment.TopCenter)
                                .clip(clipShape),
                            emphasis = Emphasis.Strong,
                            variant = SkeletonShape.FreeDeliveryVoucher(clipShape),
                        )
                    }

                    // There is no contentScale here, so the painter uses the Image default. This
                    // is why the drawn size is measured and stored in imageSize for the overlay.
                    imageUrl?.takeIf { it.isNotBlank() }?.let { nonBlankImageUrl ->
                        Image(
                            modifier =
                                Modifier
                                    .align(alignment = Alignment.TopCenter)
                                    .clip(clipShape)
                                    .onGloballyPositioned { layoutCoordinates ->
                                        imageSize = layoutCoordinates.size
                                    },
                            painter =
                                getAsyncImagePainter(
                                    finalImageUrl = nonBlankImageUrl,
                                    onState = { state ->
                                        isImageLoading = state is AsyncImagePainter.State.Loading
                                    },
                                ),
                            contentDescription = uiModel.imageContentDescription,
                        )
                    }
                }

                // Aligned to the top end of the box wrapping the image and shifted by the medium
                // spacing right and up, so it overhangs the image corner. zIndex(1f) draws it
                // above the bordered image box.
                QuickAddControls(
                    state = uiModel.quickAddDisplayState,
                    quantity = uiModel.quickAddQuantity,
                    onClick = uiModel.onQuickAddClick,
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .offset(
                            x = JetTheme.spacings.medium.size,
                            y = -JetTheme.spacings.medium.size,
                        )
                        .zIndex(1f),
                )
            }

            // Sized from the measured image by converting pixels to dp with the current density.
            // The overlay therefore covers exactly the drawn image, for example 300 by 225 pixels
            // at density 3 gives 100dp by 75dp.
            if (uiModel.showImageUnavailableOverlay && !isImageLoading) {
                Box(
                    modifier =
                        Modifier
                            .align(alignment = Alignment.TopCenter)
                            .size(
                                DpSize(
                                    imageSize.width.intPxToDp(density),
                                    imageSize.height.intPxToDp(density),
                                ),
                            )
                            .clip(clipShape)
                            .background(JetTheme.colors.imageUnavailableOverlay.copy(alpha = 0.5f))
                            .testTag(tag = "ITEM_PRODUCT_IMAGE_IMAGE_UNAVAILABLE"),
                )
            }
        }
    } else {
        // With no image, the quick-add controls are still shown after a medium spacer, so the add
        // action stays available on cards without a picture.
        Spacer(modifier = Modifier.width(JetTheme.spacings.medium.size))
        QuickAddControls(
            state = uiModel.quickAddDisplayState,
            quantity = uiModel.quickAddQuantity,
            onClick = uiModel.onQuickAddClick,
        )
    }
}


/**
 * Preview entry point fed by ProductItemPreviewProvider. Both URI callbacks return an empty
 * string, so the blank check in the image composables means no Image is ever composed in the
 * preview.
 */
@Composable
private fun ProductItem(
    @PreviewParameter(ProductItemPreviewProvider::class) uiModel: ItemProductUiModel,
) {
    JetBridgeTheme {
        ItemProduct(
            uiModel = uiModel,
            getDishImageUri = { "" },
            getLegacyDishImageUri = { "" },
        )
    }
}

/**
 * Renders one of three display states inside a Box that always takes the caller's modifier. The
 * caller's alignment and offset therefore apply even when nothing is visible.
 */
@Composable
private fun QuickAddControls(
    state: ItemProductUiModel.QuickAddDisplayState,
    quantity: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        when (state) {
            // Hidden composes no content, leaving an empty Box with no size of its own.
            ItemProductUiModel.QuickAddDisplayState.Hidden -> Unit
            ItemProductUiModel.QuickAddDisplayState.ShowPlusButton -> {
                // The background and border are clipped to a circle before clickable is applied.
                // The ripple and touch target are therefore circular, and Role.Button tells
                // accessibility services that this is a button.
                Box(
                    modifier =
                        Modifier
                            .size(JetTheme.spacings.extraLarge.size)
                            .clip(CircleShape)
                            .background(JetTheme.colors.cardBackground)
                            .border(
                                dimensionResource(R.dimen.item_global_product_quick_add_button_border_width),
                                JetTheme.colors.borderStrong,
                                CircleShape,
                            )
                            .clip(CircleShape)
                            .clickable(
                                role = Role.Button,
                                onClick = onClick,
                            )
                            .testTag("ITEM_PRODUCT_QUICK_ADD_PLUS_BUTTON"),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_pie_functionality_plus),
                        contentDescription =
                            LocalContext.current.getString(R.string.add_to_basket),
                        tint = JetTheme.colors.white,
                    )
                }
            }

            // The quantity badge is a black circle with the count in white text. Tapping it
            // invokes the same onClick as the plus button, but no semantic role is set here.
            ItemProductUiModel.QuickAddDisplayState.ShowQuantity -> {
                Box(
                    modifier =
                        Modifier
                            .size(JetTheme.spacings.extraLarge.size)
                            .clip(CircleShape)
                            .background(Color.Black)
                            .clickable(onClick = onClick)
                            .testTag("ITEM_PRODUCT_QUICK_ADD_QUANTITY_BADGE"),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = quantity.toString(),
                        color = Color.White,
                        style = JetTheme.typography.quantityStyle,
                    )
                }
            }
        }
    }
}

/**
 * Composes nothing for an empty list. Otherwise it lays out one LabelChip per label in a single
 * row, spaced by the extra-small spacing, with padding that matches the description's end inset.
 */
@Composable
private fun Labels(
    labels: List<Labels.LabelType>,
    modifier: Modifier = Modifier,
) {
    if (labels.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = JetTheme.spacings.small.size,
                    end = JetTheme.spacings.medium.size,
                ),
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.extraSmall.size),
            verticalAlignment = Alignment.Top,
        ) {
            labels.forEach { label ->
                LabelChip(
                    data = label,
                )
            }
        }
    }
}

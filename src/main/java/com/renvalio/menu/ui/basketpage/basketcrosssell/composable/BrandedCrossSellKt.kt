/*
 * Renders a sponsored cross-sell section as a titled, horizontally scrolling row of product cards.
 * BrandedCrossSell places BrandedCrossSellContent inside a section item that supplies a start
 * padding, and the content draws the title, the sponsored tag and an optional close button above
 * BrandedCrossSellCarousel. The carousel builds one card per cross-sell item, sends the visible
 * item indices to a visibility tracker, and sends CarouselClear when it leaves composition. Each
 * card first resolves an image URL through the suspend getDishImageUri callback and then loads it
 * with Coil. The width helpers at the bottom derive text and spacer widths from a 296 dp budget
 * and an image width of 52 or 70 dp.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.analytics.carousel.CarouselClear
import com.renvalio.imageprovider.DishImageRequest
import app.crosssell.state.BrandedCrossSellItemUiState
import app.crosssell.state.BrandedCrossSellUiState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import app.basket.display.ChildDisplayMode
import app.domain.CrossSellImageInfo
import app.domain.CrossSellInCarousel
import app.domain.DomainCrossSellItem
import androidx.compose.foundation.shape.CircleShape
import app.image.DimensionFixed
import kotlinx.coroutines.flow.map
import pieicons.R as PieIconsR
import app.preview.crosssell.BurgerProductsPreviewProvider
import app.preview.crosssell.CrossSellPreviewProvider
import resources.R
import app.theme3.JetThemeValues
import app.linkify.asString

/**
 * Entry point for the section. It forwards everything to BrandedCrossSellContent except
 * closeBottomSheet, which is a no-op here, so a close button shown when uiState.hasCloseButton is
 * true does nothing from this path.
 */
@Composable
public fun BrandedCrossSell(
    showTopPadding: Boolean,
    showBottomPadding: Boolean,
    uiState: BrandedCrossSellUiState,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit,
    handleListInteraction: (CarouselAction, String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The start padding comes from the section item's lambda argument, and the end padding is
    // fixed at zero so the LazyRow's own end contentPadding is the only right-hand inset.
    CrossSellLazyColumnSectionItem(showTopPadding, showBottomPadding, modifier) { startPadding ->
        BrandedCrossSellContent(
            uiState = uiState,
            closeBottomSheet = {},
            getDishImageUri = getDishImageUri,
            onClickListener = onClickListener,
            handleListInteraction = handleListInteraction,
            modifier = Modifier.padding(start = startPadding, end = 0.dp)
        )
    }
}

/**
 * Picks one of two card layouts for a single item. Both take the same arguments and report clicks
 * as CrossSellInCarousel with the item and its carousel position.
 */
@Composable
public fun BrandedCrossSellCard(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    position: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit
) {
    // When the flag is true, the auto variant requests a square 52x52 dp image and uses the
    // constant 122 dp text deduction. Otherwise the fixed variant sizes the image from
    // is1To1AspectRatio.
    if (itemUiState.showImageWithAutoAspectRatio) {
        BrandedCrossSellCardWithAutoAspectRatio(
            itemUiState = itemUiState,
            item = item,
            position = position,
            getDishImageUri = getDishImageUri,
            onClickListener = onClickListener
        )
    } else {
        BrandedCrossSellCardWithFixedAspectRatio(
            itemUiState = itemUiState,
            item = item,
            position = position,
            getDishImageUri = getDishImageUri,
            onClickListener = onClickListener
        )
    }
}

/**
 * Design-time preview fed by BurgerProductsPreviewProvider. getDishImageUri returns an empty
 * string, so Coil receives empty data and no real image is loaded.
 */
@Composable
private fun BrandedCrossSellCardPreview(
    @PreviewParameter(BurgerProductsPreviewProvider::class) item: DomainCrossSellItem
) {
    JetBridgeTheme(systemInDarkTheme = false) {
        BrandedCrossSellCard(
            itemUiState = BrandedCrossSellItemUiState(
                formattedPrice = "£10.00",
                initialProductInfo = "100 kJ",
                showImageWithAutoAspectRatio = true,
                isQuantityRestricted = false,
                anyHasDescription = false,
                anyHasInitialProductInfo = false
            ),
            item = item,
            position = 0,
            getDishImageUri = { "" },
            onClickListener = {}
        )
    }
}

/**
 * Card with text on the left, a flexible spacer, and the image with a plus button on the right.
 * Because the plus button gets isDisabled = showImageWithAutoAspectRatio, it renders disabled
 * whenever this variant is reached through BrandedCrossSellCard, while the card itself stays
 * clickable.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun BrandedCrossSellCardWithAutoAspectRatio(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    position: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit
) {
    // The URL starts empty, so the first frame builds a painter with empty data. The painter is
    // rebuilt when the effect below writes the resolved URL and triggers recomposition.
    val imageUri = remember { mutableStateOf("") }

    // Density is read during composition because LocalDensity cannot be read inside the coroutine.
    // The effect captures this value.
    val density = LocalDensity.current
    // Keyed on imageInfo, so a new image for the same card slot cancels the old request and
    // resolves again. If getDishImageUri throws, imageUri keeps its previous value.
    LaunchedEffect(item.imageInfo) {
        // Requested pixel size: for example, 52 dp at density 3.0 becomes 156 px, giving a 156x156
        // request.
        val size = with(density) { 52.dp.roundToPx() }
        imageUri.value = getDishImageUri(
            DishImageRequest(
                size = DimensionFixed(size, size),
                urlTemplate = item.imageInfo.url,
                roundedCorners = false
            )
        )
    }

    // ImageRequest is rebuilt on every recomposition from the current imageUri value. Coil reloads
    // when that data changes from empty to the resolved URL.
    val image = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUri.value)
            .build()
    )
    // The same click action is shared by the whole card and the plus button in ImageWithIcon, so
    // both report the identical item and position.
    val onRowClick = {
        onClickListener.invoke(
            CrossSellInCarousel(
                domainCrossSellItem = item,
                position = position
            )
        )
    }

    Card(
        onClick = onRowClick,
        shape = JetThemeValues.shapes.medium,
        backgroundColor = JetThemeValues.colors.surface,
        modifier = Modifier.testTag("TAG_BRANDED_CROSS_SELL_CARD")
    ) {
        Row(
            modifier = Modifier.padding(JetThemeValues.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.padding(end = JetThemeValues.spacings.medium),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Name is clamped to one line with a maximum width of 296 - 122 = 174 dp and
                    // ellipsized beyond that.
                    Text(
                        text = item.name,
                        modifier = Modifier.requiredWidthIn(0.dp, (296 - getFixedTextWidth()).dp),
                        color = JetThemeValues.colors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.titleLarge,
                    )

                    // The badge sits on the same line as the name, after the width-limited text.
                    if (item.isAgeRestricted) {
                        AgeRestrictedBadge()
                    }
                }
                // The flag comes from the item UI state, not from this item's own text. When it is
                // true, the description line is drawn even if item.description is empty.
                if (itemUiState.anyHasDescription) {
                    Text(
                        text = item.description,
                        modifier = Modifier.requiredWidthIn(0.dp, (296 - getFixedTextWidth()).dp),
                        color = JetThemeValues.colors.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.bodyMedium,
                    )
                }
                Row(verticalAlignment = Alignment.Top) {
                    // Variable-price items get the localized "from" prefix plus a space before the
                    // formatted price.
                    if (item.hasVariablePrice) {
                        Text(
                            text = stringResource(R.string.from) + " ",
                            color = JetThemeValues.colors.onSurface,
                            style = JetThemeValues.typography.bodyMedium
                        )
                    }

                    Text(
                        text = itemUiState.formattedPrice,
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.labelSmall
                    )
                }
                // Same gating as the description. The line is reserved whenever the flag is set,
                // even if this item resolves to an empty string.
                if (itemUiState.anyHasInitialProductInfo) {
                    // Fallback order: use the plain text if it is not blank, otherwise format the
                    // resource with a bullet separator, otherwise use an empty string. The orEmpty
                    // applies to the resource branch, so the result is never null.
                    val initialProductInfo = itemUiState.initialProductInfo
                        .takeIf { it.isNotBlank() }
                        ?: itemUiState.initialProductInfoResource?.let { asString(it, " \u2022 ") }
                        .orEmpty()

                    Text(
                        text = initialProductInfo,
                        modifier = Modifier
                            .requiredWidthIn(
                                min = 0.dp,
                                max = (296 - getFixedTextWidth()).dp
                            )
                            .testTag("TAG_BRANDED_CROSS_SELL_INITIAL_PRODUCT_INFO"),
                        color = JetThemeValues.colors.onSurfaceVariant,
                        style = JetThemeValues.typography.bodyMedium
                    )
                }
            }

            // The weight makes the spacer absorb leftover row width, pushing the image to the end.
            // Its minimum width comes from getCardWidthCompact: 156 dp without an image URL and
            // 188 dp with one, capped at 296 dp.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(
                        min = getCardWidthCompact(item.imageInfo),
                        max = 296.dp
                    )
            )
            // isCropped is driven by quantity restriction. It switches ImageWithIcon from a
            // fixed-size image to an unsized, clipped one.
            ImageWithIcon(
                item = item,
                imagePainter = image,
                isCropped = itemUiState.isQuantityRestricted,
                isDisabled = itemUiState.showImageWithAutoAspectRatio,
                onClick = onRowClick
            )
        }
    }
}

/**
 * Same structure as the auto variant, but the image width, text limits and spacer minimum all
 * depend on is1To1AspectRatio. The plus button is always enabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun BrandedCrossSellCardWithFixedAspectRatio(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    position: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit
) {
    val imageUri = remember { mutableStateOf("") }

    val density = LocalDensity.current
    LaunchedEffect(item.imageInfo) {
        // Width is 52 dp for a 1:1 image and 70 dp otherwise, while height stays 52 dp. For
        // example, a non-square image at density 2.0 requests 140x104 px.
        val width = with(density) { getImageSize(item.imageInfo).dp.roundToPx() }
        val height = with(density) { 52.dp.roundToPx() }
        imageUri.value = getDishImageUri(
            DishImageRequest(
                size = DimensionFixed(width, height),
                urlTemplate = item.imageInfo.url,
                roundedCorners = false
            )
        )
    }

    val image = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUri.value)
            .build()
    )
    val onRowClick = {
        onClickListener.invoke(
            CrossSellInCarousel(
                domainCrossSellItem = item,
                position = position
            )
        )
    }

    Card(
        onClick = onRowClick,
        shape = JetThemeValues.shapes.medium,
        backgroundColor = JetThemeValues.colors.surface,
        modifier = Modifier.testTag("TAG_BRANDED_CROSS_SELL_CARD")
    ) {
        Row(
            modifier = Modifier.padding(JetThemeValues.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.padding(end = JetThemeValues.spacings.medium),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Maximum text width is 296 minus (image width + 52): 192 dp for a 1:1 image
                    // and 174 dp otherwise, the latter matching the auto variant.
                    Text(
                        text = item.name,
                        modifier = Modifier.requiredWidthIn(0.dp, (296 - getTextWidthDp(item.imageInfo)).dp),
                        color = JetThemeValues.colors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.titleLarge,
                    )

                    if (item.isAgeRestricted) {
                        AgeRestrictedBadge()
                    }
                }
                if (itemUiState.anyHasDescription) {
                    Text(
                        text = item.description,
                        modifier = Modifier.requiredWidthIn(0.dp, (296 - getTextWidthDp(item.imageInfo)).dp),
                        color = JetThemeValues.colors.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.bodyMedium,
                    )
                }
                Row(verticalAlignment = Alignment.Top) {
                    if (item.hasVariablePrice) {
                        Text(
                            text = stringResource(R.string.from) + " ",
                            color = JetThemeValues.colors.onSurface,
                            style = JetThemeValues.typography.bodyMedium
                        )
                    }

                    Text(
                        text = itemUiState.formattedPrice,
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.labelSmall
                    )
                }
                if (itemUiState.anyHasInitialProductInfo) {

                    // Same fallback as the auto variant: non-blank plain text, then the formatted
                    // resource with a bullet separator, then an empty string.
                    val initialProductInfo = itemUiState.initialProductInfo
                        .takeIf { it.isNotBlank() }
                            ?: itemUiState.initialProductInfoResource?.let { asString(it, " \u2022 ") }
                            .orEmpty()
                    Text(
                        text = initialProductInfo,
                        modifier = Modifier
                            .requiredWidthIn(
                                min = 0.dp,
                                max = (296 - getTextWidthDp(item.imageInfo)).dp
                            )
                            .testTag("TAG_BRANDED_CROSS_SELL_INITIAL_PRODUCT_INFO"),
                        color = JetThemeValues.colors.onSurfaceVariant,
                        style = JetThemeValues.typography.bodyMedium
                    )
                }
            }

            // Spacer minimum from getCardWidthAuto: 156 dp with no URL, 170 dp for 1:1 images and
            // 188 dp for the rest.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(
                        min = getCardWidthAuto(item.imageInfo),
                        max = 296.dp
                    )
            )
            // The plus button is passed isDisabled = false, so in this layout it is always
            // enabled.
            ImageWithIcon(
                item = item,
                imagePainter = image,
                isCropped = itemUiState.isQuantityRestricted,
                isDisabled = false,
                onClick = onRowClick
            )
        }
    }
}

/**
 * Horizontally scrolling list of cards that also reports which items are on screen and clears that
 * reporting when it leaves composition.
 */
@Composable
public fun BrandedCrossSellCarousel(
    uiState: BrandedCrossSellUiState,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit,
    modifier: Modifier = Modifier,
    handleListInteraction: (CarouselAction, String, String) -> Unit
) {
    // One LazyListState for the row. The visibility effect reads its layoutInfo, so both must use
    // the same instance.
    val state = rememberLazyListState()
    // Lets the long-running collector below read the latest uiState without restarting the effect
    // each time the state object changes.
    val currentUiState = rememberUpdatedState(uiState)

    LazyRow(
        modifier = modifier.padding(bottom = JetThemeValues.spacings.extraSmall),
        state = state,
        contentPadding = PaddingValues(end = JetThemeValues.spacings.large),
        horizontalArrangement = Arrangement.spacedBy(space = JetThemeValues.spacings.small),
    ) {
        // Keys are productId values, which must be unique within the list, because LazyRow rejects
        // duplicate keys. itemsUiState is indexed in parallel with crossSellItems, so it needs at
        // least as many entries or the lookup throws.
        itemsIndexed(
            items = uiState.displayCrossSell.crossSellItems,
            key = { _, item -> item.productId }
        ) { index, item ->
            BrandedCrossSellCard(
                itemUiState = uiState.itemsUiState[index],
                item = item,
                position = index,
                getDishImageUri = getDishImageUri,
                onClickListener = onClickListener
            )
        }
    }

    // Keyed on the list state, so it runs once per carousel. snapshotFlow emits when the visible
    // item list changes, each emission is reduced to item indices (for example [0, 1, 2] after the
    // first layout), and the indices are handed to the tracker with the current uiState.
    LaunchedEffect(state) {
        snapshotFlow { state.layoutInfo.visibleItemsInfo }
            .map { visibleItems -> visibleItems.map { it.index } }
            .collect { CrossSellCarouselVisibilityTracker.reportVisibleProducts(it, currentUiState.value, handleListInteraction) }
    }

    // Unit key means the effect is set up once. On disposal it sends CarouselClear with two empty
    // strings through handleListInteraction.
    DisposableEffect(Unit) {
        onDispose { handleListInteraction.invoke(CarouselClear, "", "") }
    }
}

/**
 * Section body: a header row with a title, a sponsored tag and an optional close button, followed
 * by the carousel. Both top paddings depend on hasCloseButton.
 */
@Composable
public fun BrandedCrossSellContent(
    uiState: BrandedCrossSellUiState,
    closeBottomSheet: () -> Unit,
    getDishImageUri: suspend (DishImageRequest) -> String,
    onClickListener: (CrossSellInCarousel) -> Unit,
    handleListInteraction: (CarouselAction, String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // An exhaustive when: only NESTED uses the primary colour, while SEPARATE and NONE use
        // onSurface.
        val titleColor = when (uiState.crossSellMode) {
            ChildDisplayMode.NESTED -> JetThemeValues.colors.primary
            ChildDisplayMode.SEPARATE, ChildDisplayMode.NONE -> JetThemeValues.colors.onSurface
        }

        // The header gets extraSmall top spacing without a close button and compact spacing with
        // one.
        val topPaddingValue = if (!uiState.hasCloseButton) JetThemeValues.spacings.extraSmall else JetThemeValues.spacings.compact
        Row(modifier = Modifier.padding(top = topPaddingValue), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the text column take all remaining width, so the close button is
            // pushed to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // Uses the provided title unless it is null or blank, in which case a default
                // string resource is shown.
                Text(
                    text = getBrandedCrossSellTitle(title = uiState.displayCrossSell.title),
                    color = titleColor,
                    style = JetThemeValues.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.tight))
                Text(
                    text = stringResource(R.string.branded_cross_sell_sponsored_tag),
                    color = JetThemeValues.colors.onSurfaceVariant,
                    style = JetThemeValues.typography.headlineSmall,
                    modifier = Modifier.testTag("TAG_BRANDED_CROSS_SELL_SPONSORED_TAG")
                )
            }
            // Shown only when hasCloseButton is true. Clicking it calls closeBottomSheet, which
            // the BrandedCrossSell path leaves as a no-op.
            if (uiState.hasCloseButton) {
                PieIconButton(
                    icon = IconContent.AccessibleIcon(
                        painter = IconContent.ResourceIcon(PieIconsR.drawable.ic_pie_functionality_close).painter,
                        contentDescription = stringResource(R.string.cd_close)
                    ),
                    variant = ButtonKind.GhostSecondary,
                    size = IconButtonSize.Small,
                    modifier = Modifier.padding(end = JetThemeValues.spacings.extraSmall),
                    onClick = closeBottomSheet
                )
            }
        }

        // Spacing above the carousel is medium without a close button and compact with one,
        // mirroring the header padding choice.
        val topPadding = if (!uiState.hasCloseButton) JetThemeValues.spacings.medium else JetThemeValues.spacings.compact
        BrandedCrossSellCarousel(
            uiState = uiState,
            getDishImageUri = getDishImageUri,
            onClickListener = onClickListener,
            modifier = Modifier.padding(top = topPadding),
            handleListInteraction = handleListInteraction
        )
    }
}

/**
 * Preview of the whole section. Top padding is shown only when the provider's state has at least
 * one item, and all callbacks are no-ops.
 */
@Composable
private fun BrandedCrossSellPreview(
    @PreviewParameter(CrossSellPreviewProvider::class) uiState: BrandedCrossSellUiState
) {
    JetBridgeTheme(systemInDarkTheme = false) {
        BrandedCrossSell(
            showTopPadding = uiState.displayCrossSell.crossSellItems.isNotEmpty(),
            showBottomPadding = true,
            uiState = uiState,
            getDishImageUri = { "" },
            onClickListener = {},
            handleListInteraction = { _, _, _ -> }
        )
    }
}

/**
 * Draws the product image with a circular plus button overlapping its top-right area. When the
 * image URL is blank, only the button is drawn.
 */
@Composable
public fun ImageWithIcon(
    item: DomainCrossSellItem,
    imagePainter: AsyncImagePainter,
    isCropped: Boolean,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    // Always wraps the content in the light theme regardless of the surrounding theme.
    JetBridgeTheme(systemInDarkTheme = false) {
        // CenterEnd alignment stacks the image and the button against the right edge of the box.
        Box(
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.medium, end = JetThemeValues.spacings.extraSmall)
                .wrapContentWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // A blank URL skips the Image entirely, so items without images show the button alone.
            if (item.imageInfo.url.isNotBlank()) {
                // For quantity-restricted items, the image is clipped but given no explicit size,
                // so its size comes from the painter and the incoming constraints. Otherwise it is
                // fixed at 52x52 or 70x52 dp.
                val modifier = if (isCropped) {
                    Modifier.clip(JetThemeValues.shapes.small)
                } else {
                    Modifier.clip(JetThemeValues.shapes.small).size(
                        width = getImageSize(item.imageInfo).dp,
                        height = 52.dp
                    )
                }

                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.Crop
                )
            }

            // The button is shifted 16 dp right and 20 dp up from its aligned position. Padding is
            // applied before clipping, so the 32 dp surface-coloured circle sits inside that
            // padding. Disabled state comes only from isDisabled.
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painter = IconContent.ResourceIcon(PieIconsR.drawable.ic_pie_functionality_plus).painter,
                    contentDescription = stringResource(R.string.add_to_basket)
                ),
                variant = ButtonKind.Outline,
                size = IconButtonSize.ExtraSmall,
                onClick = onClick,
                state = if (isDisabled) ControlState.Disabled else ControlState.Enabled,
                modifier = Modifier.offset(x = 16.dp, y = (-20).dp)
                    .padding(JetThemeValues.spacings.compact)
                    .clip(CircleShape)
                    .size(32.dp)
                    .background(JetThemeValues.colors.surface)
            )
        }
    }
}

/**
 * Constant deducted from the 296 dp text budget in the auto layout. It equals getTextWidthDp for a
 * non-square image (70 + 52).
 */
private fun getFixedTextWidth() =
    122

/**
 * Minimum spacer width for the auto layout: 156 dp without an image URL and 188 dp with one,
 * whatever the aspect ratio.
 */
public fun getCardWidthCompact(imageInfo: CrossSellImageInfo): Dp {
    return if (imageInfo.url.isBlank()) {
        156.dp
    } else {
        188.dp
    }
}

/**
 * Minimum spacer width for the fixed layout. A blank URL gives 156 dp, a 1:1 image 170 dp, and any
 * other image 188 dp.
 */
public fun getCardWidthAuto(imageInfo: CrossSellImageInfo): Dp {
    return if (imageInfo.url.isBlank()) {
        156.dp
    } else if (imageInfo.is1To1AspectRatio) {
        170.dp
    } else {
        188.dp
    }
}

/**
 * Returns the first item's conversationId, or an empty string when the list is empty.
 */
internal fun getFirstItemTitle(uiState: BrandedCrossSellUiState): String {
    return uiState.displayCrossSell.crossSellItems.firstOrNull()?.conversationId ?: ""
}

/**
 * Null, empty and whitespace-only titles all fall back to the default title resource. Any other
 * title is returned unchanged.
 */
@Composable
public fun getBrandedCrossSellTitle(title: String?): String {
    return if (!title.isNullOrBlank()) {
        title
    } else {
        stringResource(id = R.string.branded_cross_sell_default_title)
    }
}

/**
 * Space taken from the 296 dp text budget: image width plus 52, so 104 dp for 1:1 images and 122
 * dp otherwise.
 */
private fun getTextWidthDp(imageInfo: CrossSellImageInfo) =
    getImageSize(imageInfo) + 52

/**
 * Image width in dp: 52 for 1:1 images and 70 for all others. It is shared by the URL request, the
 * image modifier and the text width calculation.
 */
private fun getImageSize(imageInfo: CrossSellImageInfo): Int =
    if (imageInfo.is1To1AspectRatio) 52 else 70

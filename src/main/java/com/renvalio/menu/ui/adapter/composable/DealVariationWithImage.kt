/*
 * Draws one selectable deal-variation row: a radio button, a weighted column with the name,
 * description, product info and labels, and a right-hand column with the dish image and price,
 * followed by a bottom divider. The row is selected whenever quantity is above zero, and the
 * offline flag disables the row and the radio button. The image URL is fetched asynchronously
 * through one of the two suspend callbacks, picked by the kind of image request. The URL and the
 * skeleton flag live in remembered state keyed by item id and request. The skeleton shows until
 * the image painter leaves its Loading state. The image uses either a fixed layout driven by the
 * model's aspect ratio or a bounded 16:12 box, depending on a model flag.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.BadgeShape
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import com.renvalio.menu.ui.widget.IconModel
import com.renvalio.menu.ui.widget.Labels
import app.menu.dealvariation.ItemImageDealVariationUiModel
import menu.ui.productitem.ItemProductUiModel.ImageRequest as ImageRequest2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.intPxToDp
import com.renvalio.utilities.text.asString
import app.linkify.asString
import com.renvalio.utilities.text.resolve
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.FlowRow
import menu.ui.composable.getAsyncImagePainter
import menu.ui.composable.LabelChipV2
import menu.ui.composable.TextWithIconAtEndV2
import preview3.ItemPreviewProvider

/**
 * The whole row is one radio-role selectable whose click handler is the same onItemClick given to
 * the radio button, so tapping anywhere or on the button triggers one action. Quantity 0 gives
 * unselected; quantity 3 gives selected.
 */
@Composable
fun DealVariationWithImage(
    uiModel: ItemImageDealVariationUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(72.dp)
            .background(JetThemeValues.colors.background)
            .selectable(
                selected = uiModel.quantity > 0,
                enabled = uiModel.isOffline.not(),
                onClick = uiModel.onItemClick,
                role = Role.RadioButton
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The constraints scope supplies maxWidth for sizing the image column. It also gives the
        // unavailable overlay a parent to match in size.
        BoxWithConstraints {
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .padding(
                        horizontal = JetThemeValues.spacings.small,
                        vertical = JetThemeValues.spacings.medium,
                    ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // This takes the same selected and enabled state as the outer selectable, so the
                // two never disagree.
                PieRadioButton(
                    RadioLabel.InvisibleLabel(uiModel.name),
                    uiModel.onItemClick,
                    uiModel.quantity > 0,
                    state = if (uiModel.isOffline) ComponentState.Disabled else ComponentState.Enabled
                )
                Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
                // Weight 1f lets the text column take whatever width the radio button, spacers and
                // image column leave.
                ProductDetails(
                    uiModel,
                    modifier = Modifier.weight(1f)

                )
                Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
                // The image column gets 22.5% of the available width, so 400dp becomes 90dp. The
                // auto-aspect path caps this again at 85dp.
                ProductImageWithPrice(
                    uiModel = uiModel,
                    width = this@BoxWithConstraints.maxWidth * 0.225f,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri
                )
            }
            // This is composed after the Row so it draws on top. matchParentSize makes it cover
            // the row without changing how the box is measured.
            ItemUnavailableOverlay(
                isUnavailable = uiModel.isOffline,
                modifier = Modifier
                    .matchParentSize()
            )
        }
        // When the error prompt is shown, a 2dp error-coloured line replaces the usual 1dp
        // divider.
        if (uiModel.showErrorPrompt) {
            ErrorPromptLineDivider()
        } else {
            ItemDivider()
        }
    }
}

@Composable
private fun DealVariationWithImagePreview(
    @PreviewParameter(ItemPreviewProvider::class) uiModel: ItemImageDealVariationUiModel
) {
    JetBridgeTheme(true) {
        // Both callbacks return null, so no Image is ever composed here. Where the model has an
        // image request, the skeleton stays visible.
        DealVariationWithImage(
            uiModel = uiModel,
            getDishImageUri = { null },
            getLegacyDishImageUri = { null },
        )
    }
}

@Composable
private fun ErrorPromptLineDivider() {
    Spacer(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(JetThemeValues.colors.borderError)
    )
}

@Composable
private fun ItemDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.divider)
    )
}

@Composable
private fun ItemUnavailableOverlay(
    isUnavailable: Boolean,
    modifier: Modifier = Modifier
) {
    // Nothing is composed when the item is available, so the overlay adds no layout or drawing.
    if (isUnavailable) {
        Box(
            modifier = modifier
                .background(
                    color = JetThemeValues.colors.overlay.copy(alpha = 0.2f)
                )
        )
    }
}

@Composable
private fun LabelsDisplay(
    labels: List<Labels.LabelType>,
    modifier: Modifier = Modifier
) {
    // An empty list composes nothing at all. The large spacer above it in ProductDetails still
    // stays.
    if (labels.isNotEmpty()) {
        FlowRow(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.xSmall),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.xSmall)
        ) {
            // Chips wrap onto further lines when the width runs out, with xSmall gaps both ways.
            labels.forEach { label ->
                LabelChipV2(
                    data = label
                )
            }
        }
    }
}

@Composable
private fun ProductDetails(uiModel: ItemImageDealVariationUiModel, modifier: Modifier = Modifier) {
    val detailsModifier = modifier

    // The age-restricted icon takes priority. The info icon only appears when showNameWithInfoIcon
    // is set and the alcohol flag is not.
    val showAlcoholIcon = uiModel.showAlcoholIconInTitle
    val alcoholIconModel = if (showAlcoholIcon)
        IconModel.AgeRestrictedIcon()
    else
        IconModel.InfoIcon()

    Column(
        modifier = detailsModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The plain title is used only when neither icon flag is set. Its line height is scaled by
        // 1.1, so 20sp becomes 22sp.
        if (!showAlcoholIcon && !uiModel.showNameWithInfoIcon) {
            Text(
                text = uiModel.name,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.title.let {
                    it.copy(lineHeight = it.lineHeight * 1.1f)
                }
            )
        } else {
            // style is passed as null here, so the title line-height tweak from the plain branch
            // does not apply to this branch.
            TextWithIconAtEndV2(
                text = uiModel.name,
                color = JetThemeValues.colors.textPrimary,
                style = null,
                icon = alcoholIconModel,
                onClickIcon = {
                    if (uiModel.isOffline.not() && !uiModel.showAlcoholIconInTitle) {
                        // This runs only for an online item showing the info icon. Tapping the
                        // age-restricted icon, or any icon while offline, does nothing.
                        uiModel.moreInfoClickListener()
                    }
                }
            )
        }
        if (uiModel.description.isNotEmpty()) {
            Text(
                text = uiModel.description,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.body.let {
                    // Line height is tightened to 0.9 times, so 20sp becomes 18sp.
                    it.copy(lineHeight = it.lineHeight * 0.9f)
                }
            )
        }
        if (uiModel.initialProductInfo.isNotEmpty()) {
            Text(
                text = uiModel.initialProductInfo.asString(" \u2022 "),
                modifier = Modifier.padding(top = JetThemeValues.spacings.xSmall),
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.body,
            )
        }

        // This spacer is always added, even when there are no labels below it.
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))

        LabelsDisplay(labels = uiModel.labels, modifier = Modifier)
    }
}

@Composable
private fun ProductImageDisplay(
    uiModel: ItemImageDealVariationUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    // Without a dish image nothing is composed, and the image takes no space.
    if (uiModel.hasDishImage) {
        ProductImageDisplayContent(
            uiModel = uiModel,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
            modifier = modifier
        )
    }
}

@Composable
private fun ProductImageDisplayContent(
    uiModel: ItemImageDealVariationUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(JetThemeValues.spacings.medium)
    // Order matters here. The border is drawn on the unclipped bounds, then content is clipped to
    // the rounded shape and inset by 0.5dp so it sits inside the border. The aspect ratio sets
    // height from width, so 90dp wide at ratio 1.5 gives 60dp tall.
    val imageModifier = modifier
        .aspectRatio(uiModel.aspectRatio)
        .border(1.dp, JetThemeValues.colors.border, shape)
        .clip(shape)
        .padding(.5.dp)
        .testTag("DEAL_ITEM_IMAGE")

    val imageRequest = uiModel.imageInfo.imageRequest
    // Keying on id and request resets the URL to null when either changes. This stops a recycled
    // row from briefly showing the previous item's image.
    val actualImageUrl =
        remember(uiModel.id, imageRequest) { mutableStateOf<String?>(null) }
    val showShimmerPlaceholder =
        remember(uiModel.id, imageRequest) { mutableStateOf(imageRequest != null) }

    // Keyed on the item and the request. A null or blank result leaves no Image composed.
    LaunchedEffect(uiModel.id, imageRequest) {
        // A null request leaves the URL null, so no Image is composed. The skeleton was already
        // off from its initial value.
        val request = uiModel.imageInfo.imageRequest
        if (request != null) {
            actualImageUrl.value = when (request) {
                is ImageRequest2.UrlBased -> getDishImageUri(request.request)
                is ImageRequest2.Legacy -> getLegacyDishImageUri(request.request)
            }
        }
    }

    Box(
        modifier = imageModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The skeleton is always composed, and only its visibility follows the shared flag.
        PieSkeleton(
            size = uiModel.imageInfo.size,
            visible = showShimmerPlaceholder.value,
            modifier = Modifier.fillMaxSize().clip(shape),
            color = SkeletonColor.Strong,
            variant = BadgeShape.Box(shape)
        )
        // The non-null assertion below relies on this blank check of the same state value.
        if (!actualImageUrl.value.isNullOrBlank()) {
            Image(
                painter = getAsyncImagePainter(
                    finalImageUrl = actualImageUrl.value!!
                ) { state: AsyncImagePainter.State ->
                    showShimmerPlaceholder.value = state is AsyncImagePainter.State.Loading
                },
                contentDescription = uiModel.imageContentDescription,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                contentScale = ContentScale.Crop
            )
        }
        // The dimming overlay waits until the skeleton is hidden, so it never darkens the loading
        // placeholder.
        if (uiModel.showImageUnavailableOverlay && !showShimmerPlaceholder.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(JetThemeValues.colors.surfaceOverlay.copy(alpha = 0.5f))
            )
        }
    }
}

/**
 * The outer box is bounded to at most 85dp wide and 64dp tall at a 16:12 ratio. A 90dp width
 * becomes 85dp wide and about 63.75dp tall. The image is drawn at its own size within that box,
 * and the overlay copies the measured image size.
 */
@Composable
private fun ProductImageDisplayContentWithAutoAspectRatio(
    uiModel: ItemImageDealVariationUiModel,
    width: androidx.compose.ui.unit.Dp,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(JetThemeValues.spacings.medium)
    val imageRequest = uiModel.imageInfo.imageRequest
    val actualImageUrl =
        remember(uiModel.id, imageRequest) { mutableStateOf<String?>(null) }
    val showShimmerPlaceholder =
        remember(uiModel.id, imageRequest) { mutableStateOf(imageRequest != null) }

    // Fetch logic is the same as the fixed-ratio variant: state is reset and refetched whenever id
    // or request changes.
    LaunchedEffect(uiModel.id, imageRequest) {
        val request = uiModel.imageInfo.imageRequest
        if (request != null) {
            actualImageUrl.value = when (request) {
                is ImageRequest2.UrlBased -> getDishImageUri(request.request)
                is ImageRequest2.Legacy -> getLegacyDishImageUri(request.request)
            }
        }
    }
    val density = LocalDensity.current
    // This is remembered without keys and stays zero until an Image is placed. If the URL stays
    // null or blank, the overlay below is sized zero.
    val imageSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    // The ratio is 16/12, about 1.33, so width 60dp gives 45dp height before the 64dp cap.
    val imageAspectRatio = 16f / 12f
    Box(
        modifier = modifier
            .widthIn(max = 85.dp)
            .width(width)
            .aspectRatio(imageAspectRatio)
            .heightIn(max = 64.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.align(Alignment.TopCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .border(1.dp, JetThemeValues.colors.border, shape)
                    .clip(shape)
                    .testTag("DEAL_ITEM_IMAGE")
                    .padding(.5.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This skeleton has a fixed 85 by 64 dp size and is removed from composition once
                // loading ends, rather than hidden.
                if (showShimmerPlaceholder.value) {
                    PieSkeleton(
                        size = DpSize(85.dp, 64.dp),
                        visible = true,
                        modifier = Modifier.align(Alignment.TopCenter).clip(shape),
                        color = SkeletonColor.Strong,
                        variant = BadgeShape.Box(shape)
                    )
                }
                if (!actualImageUrl.value.isNullOrBlank()) {
                    Image(
                        painter = getAsyncImagePainter(
                            finalImageUrl = actualImageUrl.value!!
                        ) { state: AsyncImagePainter.State ->
                            showShimmerPlaceholder.value = state is AsyncImagePainter.State.Loading
                        },
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .clip(shape)
                            .onGloballyPositioned {
                                // The placed size is stored in pixels and converted to dp with the
                                // current density below. At density 3, 255 by 192 px becomes 85 by
                                // 64 dp.
                                imageSize.value = it.size
                            },
                        contentDescription = uiModel.imageContentDescription
                    )
                }
            }
        }
        // The overlay is aligned TopCenter like the inner image box and uses the recorded image
        // size, so it lies over the picture and not the whole 16:12 box.
        if (uiModel.showImageUnavailableOverlay && !showShimmerPlaceholder.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(
                        DpSize(
                            imageSize.value.width.intPxToDp(density),
                            imageSize.value.height.intPxToDp(density)
                        )
                    )
                    .clip(shape)
                    .background(JetThemeValues.colors.surfaceOverlay.copy(alpha = 0.5f))
            )
        }
    }
}

@Composable
private fun ProductImageDisplayWithAutoAspectRatio(
    uiModel: ItemImageDealVariationUiModel,
    width: androidx.compose.ui.unit.Dp,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    // Without a dish image nothing is composed.
    if (uiModel.hasDishImage) {
        ProductImageDisplayContentWithAutoAspectRatio(
            uiModel = uiModel,
            width = width,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
            modifier = modifier
        )
    }
}

/**
 * The column is composed only when there is an image or a price. With neither, the row's right
 * side holds just the spacer before it. The width is passed as a parameter in the auto-aspect path
 * but applied as a modifier in the fixed path.
 */
@Composable
fun ProductImageWithPrice(
    uiModel: ItemImageDealVariationUiModel,
    width: androidx.compose.ui.unit.Dp,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String?,
    modifier: Modifier = Modifier
) {
    if (uiModel.hasDishImage || uiModel.price != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (uiModel.showImageWithAutoAspectRatio) {
                ProductImageDisplayWithAutoAspectRatio(
                    uiModel = uiModel,
                    width = width,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri
                )
            } else {
                ProductImageDisplay(
                    uiModel = uiModel,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri,
                    modifier = Modifier.width(width)
                )
            }

            // The large gap is added only when an image sits above the price. Otherwise the price
            // starts at the top of the column.
            uiModel.price?.let { price ->
                if (uiModel.hasDishImage) {
                    Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
                }

                // Resources from the current context are used to turn the price text model into a
                // string.
                val context = LocalContext.current
                val resources = context.resources
                // The price is aligned to the column's end. Its semantics are cleared, so it
                // exposes no text or accessibility node of its own.
                Text(
                    text = price.resolve(resources),
                    modifier = Modifier
                        .align(Alignment.End)
                        .clearAndSetSemantics { },
                    color = JetThemeValues.colors.textSecondary,
                    style = JetThemeValues.typography.body,
                )
            }
        }
    }
}

/*
 * Draws one cuisine filter tile in Compose. The tile shows a squircle background tinted with a
 * brand colour picked from the tile index, a cuisine image loaded through Coil from a URI that a
 * suspend callback supplies, an animated check badge while selected, and a one-line name.
 * FilterTile stacks FilterImage (which draws FilterBackground beneath the image) and SelectedIcon
 * in one box, with FilterName below, all inside a toggleable column. A tap plays a soft haptic and
 * launches the click callback with the filter id and background index. If the image request fails,
 * a tiled brand pattern is drawn over the background. The placeholder and selection-listener flags
 * switch in a grey painter and skeleton modifiers.
 */
package com.renvalio.serp.cuisinescarousel.ui.composable

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.haptics.HapticPattern as HapticType
import filter.FilterId
import app.haptics2.playPattern as performHaptic
import motion.enterAnimationSpec
import motion.exitAnimationSpec
import app.resources3.DrawableResources
import resources.DrawableIds
import com.renvalio.app.R.string as StringIds
import app.image.DimensionFixed
import app.theme3.AppTheme
import kotlinx.coroutines.launch

/**
 * True for both the grey placeholder and the transparent fallback painter, so it reports whether
 * no Coil painter is being used.
 */
private fun isColorPainter(
    imagePainter: Painter?
): Boolean {
    return imagePainter is ColorPainter
}

/**
 * A null state, which occurs whenever the painter is not a Coil painter, counts as not an error.
 */
private fun isErrorState(
    imagePainterState: AsyncImagePainter.State?
): Boolean {
    return imagePainterState is AsyncImagePainter.State.Error
}

@Composable
internal fun FilterBackground(
    selectedBackgroundColorIndex: Int,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            painter = painterResource(DrawableIds.squircle),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(getBackgroundColor(selectedBackgroundColorIndex)),
            contentDescription = null
        )
        // The pattern drawable comes from the same index as the tint, so colour and pattern at the
        // same list position go together.
        if (isError) {
            val drawable = ResourcesCompat.getDrawable(
                LocalContext.current.resources, getBackgroundPattern(selectedBackgroundColorIndex), null
            )!!
            // Tiles the brand pattern over the background while the image failed to load
            val brush = remember(drawable) {
                ShaderBrush(
                    ImageShader(
                        drawable.toBitmap(100, 140).asImageBitmap(),
                        TileMode.Repeated,
                        TileMode.Repeated,
                    )
                )
            }
            // Covers 75% of the background's width and height and is centred by the parent's
            // contentAlignment.
            Box(
                modifier = Modifier
                    .fillMaxSize(0.75f)
                    .background(brush),
            )
        }
    }
}

@Composable
private fun FilterImage(
    backgroundColorIndex: Int,
    selectedCuisine: DisplayCuisineType,
    getCuisinesLogo: suspend (CuisineIconRequest) -> String,
    placeHolderRes: Boolean,
    hasSelectionListener: Boolean,
) {
    // Starts empty, so the first compositions use the transparent painter until the effect below
    // writes a URI.
    val imageUri = remember { mutableStateOf("") }
    val density = LocalDensity.current

    // Branch order matters: the placeholder flag wins even after a URI has arrived, and a blank
    // URI falls through to the transparent painter.
    val painter = when {
        placeHolderRes -> ColorPainter(Color.Gray)
        // Size.ORIGINAL asks Coil to decode at the source size rather than the layout size, and
        // results are written to the disk cache.
        imageUri.value.isNotBlank() -> rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUri.value)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .build()
        )

        else -> ColorPainter(Color.Transparent)
    }

    // Collected only when the painter is a Coil painter, so it stays null for both colour
    // painters.
    val imagePainterState =
        (painter as? AsyncImagePainter)?.state?.collectAsStateWithLifecycle()

    // Keyed on the cuisine id, so the lookup reruns and the previous one is cancelled only when
    // the id changes, not when the image name alone changes. The request size is 95 by 59 dp in
    // pixels, for example 190 by 118 at density 2. A null image name is sent as an empty string.
    LaunchedEffect(selectedCuisine.id) {
        imageUri.value = getCuisinesLogo(
            CuisineIconRequest(
                size = DimensionFixed(
                    with(density) { 95F.dp.roundToPx() },
                    with(density) { 59F.dp.roundToPx() },
                ),
                imageName = selectedCuisine.imageName ?: "",

                )
        )
    }

    // Small vertical padding applies only to a colour painter without the selection-listener flag.
    // Every other case gets medium padding, which shrinks the image inside its 59 dp height.
    val defaultImageSize =
        if (isColorPainter(painter) && !hasSelectionListener) AppTheme.spacings.small else AppTheme.spacings.medium

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The background is 74 dp wide, narrower than the 95 dp image slot, and it switches to the
        // pattern when Coil reports an error.
        FilterBackground(
            backgroundColorIndex,
            isErrorState(imagePainterState?.value),
            Modifier
                .width(74.dp)
                .fillMaxHeight()
        )

        // Colour painters are clipped with the medium shape and loaded images with the large one.
        val shape =
            if (isColorPainter(painter)) {
                AppTheme.shapes.medium
            } else {
                AppTheme.shapes.large
            }

        val imageModifier = Modifier
            .width(95.dp)
            .height(59.dp)
            .padding(top = defaultImageSize, bottom = defaultImageSize)
            .clip(shape)

        // With the selection-listener flag set, the image gets a skeleton modifier in the same
        // clip shape.
        Image(
            modifier = if (hasSelectionListener) imageModifier.skeleton(BadgeShape.Box(shape), true) else imageModifier,
            painter = painter,
            contentDescription = null
        )
    }
}

@Composable
private fun FilterName(
    isPreviewMode: Boolean,
    selectedCuisine: DisplayCuisineType,
) {
    val textModifier = Modifier.fillMaxWidth()
    // Selection changes both the text style and the colour. Long names are cut to one ellipsised
    // line across the full tile width.
    Text(
        modifier = if (isPreviewMode) textModifier.skeleton(BadgeShape.Text, true) else textModifier,
        text = selectedCuisine.name,
        style = if (selectedCuisine.isSelected) {
            AppTheme.typography.labelSelected
        } else {
            AppTheme.typography.label
        },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = if (selectedCuisine.isSelected)
            AppTheme.colors.onSelected
        else
            AppTheme.colors.onUnselected
    )
}

/**
 * The selected state is read only from displayCuisineType.isSelected. Toggling does not change it
 * locally, so the tile updates only when the caller supplies new data after the click callback
 * runs.
 */
@Composable
fun FilterTile(
    backgroundColorIndex: Int,
    displayCuisineType: DisplayCuisineType,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    modifier: Modifier = Modifier,
    placeHolderRes: Boolean = false,
    hasSelectionListener: Boolean = false
) {

    // Coroutines launched from clicks are bound to this composition and are cancelled when the
    // tile leaves it.
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the semantics lambda.
    val filterSelectedContentDescription = stringResource(StringIds.category_filter_selected_cd)
    val filterNotSelectedContentDescription =
        stringResource(StringIds.category_filter_not_selected_cd)
    val localView = LocalView.current

    // Semantics publish the selected or not-selected description as state, and the switch role is
    // given to accessibility services. The ripple is suppressed by passing a null indication.
    Column(
        modifier = modifier
            .semantics {
                stateDescription = if (displayCuisineType.isSelected) {
                    filterSelectedContentDescription
                } else {
                    filterNotSelectedContentDescription
                }
            }
            .toggleable(
                value = displayCuisineType.isSelected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Switch,
                onValueChange = {
                    localView.performHaptic(HapticType.Soft)
                    coroutineScope.apply {
                        // The new boolean from onValueChange is ignored. The callback receives the
                        // filter id wrapped from the cuisine id, plus the background index.
                        launch {
                            onApplicableFilterClicked(
                                FilterId(displayCuisineType.id),
                                backgroundColorIndex
                            )
                        }
                    }
                }
            )
            .width(95.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The image and the badge overlap in one 59 dp box, with the badge pinned to the
        // bottom-end corner.
        Box(
            Modifier
                .fillMaxWidth()
                .height(59.dp),
            contentAlignment = Alignment.Center
        ) {
            FilterImage(
                backgroundColorIndex,
                displayCuisineType,
                getTopCuisineFilterImageUri,
                placeHolderRes,
                hasSelectionListener
            )

            SelectedIcon(
                backgroundColorIndex,
                displayCuisineType.isSelected,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
        Spacer(Modifier.height(AppTheme.spacings.extraSmall))
        // The selection-listener flag is passed as the name's skeleton flag, so the image and the
        // text show skeletons together.
        FilterName(hasSelectionListener, displayCuisineType)
    }
}


/**
 * The preview uses the placeholder flag, so it draws the grey painter. It still launches the URI
 * lookup, which here returns an empty string, and both callbacks are no-ops.
 */
@Composable
private fun FilterTileForPreview(
    isSelected: Boolean,
) {
    JetBridgeTheme(true) {
        FilterTile(
            displayCuisineType = DisplayCuisineType(
                "123",
                "Hamburguesas",
                "hamburguesas_image_name",
                2,
                false,
                isSelected = isSelected,
            ),
            onApplicableFilterClicked = { _, _ -> },
            getTopCuisineFilterImageUri = { "" },
            placeHolderRes = true,
            hasSelectionListener = false,
            backgroundColorIndex = 0
        )
    }
}

/**
 * Shows the error branch, with the tiled pattern over the first brand colour.
 */
@Composable
@Preview(showBackground = true, group = "Filter background error")
private fun FilterBackgroundPreview() {
    JetBridgeTheme(true) {
        FilterBackground(selectedBackgroundColorIndex = 0, isError = true)
    }
}

/**
 * Unselected tile, so no badge is drawn.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, group = "Filter tile not selected")
private fun TopCuisineFilterPreview() {
    FilterTileForPreview(isSelected = false)
}

/**
 * Selected tile in light and dark modes, with the badge visible.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, name = "Filter tile selected")
@Preview(showBackground = true, name = "Filter tile selected Dark mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TopCuisineFilterSelectedPreview() {
    FilterTileForPreview(isSelected = true)
}

@Composable
private fun SelectedIcon(
    selectedBackgroundColorIndex: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The badge border and check icon use the tile's brand colour, matching the background tint.
    val color = getBackgroundColor(selectedBackgroundColorIndex)
    val enterSpec = enterAnimationSpec(120)
    val exitSpec = exitAnimationSpec(120)
    // The badge fades in while growing from 33% scale and fades out while shrinking to 20%. Both
    // animations use specs built from the same argument.
    AnimatedVisibility(
        modifier = modifier,
        visible = isSelected,
        enter = fadeIn(enterSpec) + scaleIn(enterSpec, initialScale = 0.33f),
        exit = fadeOut(exitSpec) + scaleOut(exitSpec, targetScale = 0.2f)
    ) {
        // A 24 dp white circle with a 1 dp brand-coloured border. The border is drawn before the
        // clip, so it follows the circle outline.
        Box(
            modifier = Modifier
                .size(24.dp)
                .border(1.dp, color, CircleShape)
                .clip(CircleShape)
                .background(Color.White)
                .padding(AppTheme.spacings.extraSmall),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(20.dp),
                imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_check),
                tint = color,
                contentDescription = null
            )
        }
    }
}

// Cycles through the brand colours by tile index
@Composable
private fun getBackgroundColor(selectedBackgroundColorIndex: Int): Color {
    // Six colours: an index of 7 gives 7 % 6 = 1, which selects brand2. The index must be
    // non-negative, because Kotlin's % keeps the sign of the dividend and a negative result would
    // be out of bounds.
    val brandColors = listOf(
        AppTheme.colors.brand1,
        AppTheme.colors.brand2,
        AppTheme.colors.brand3,
        AppTheme.colors.brand4,
        AppTheme.colors.brand5,
        AppTheme.colors.brand6
    )
    return brandColors[selectedBackgroundColorIndex % brandColors.size]
}

// Cycles through the brand patterns by tile index
@Composable
private fun getBackgroundPattern(selectedBackgroundColorIndex: Int): Int {
    // Six patterns indexed the same way as the colours, so index 7 selects the second entry in
    // this list too. The same non-negative requirement applies.
    val brandShapes = listOf(
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_01,
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_06,
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_07,
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_05,
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_03,
        DrawableResources.iconography_jet_bg_card_pattern_colour_brand_04,
    )
    return brandShapes[selectedBackgroundColorIndex % brandShapes.size]
}

/*
 * Draws one selectable vertical tile: an image area above a name of at most two lines. Tapping it
 * plays a soft haptic and then launches the suspend selection callback in the tile's coroutine
 * scope. VerticalWithImageTile handles accessibility and toggling and passes the id to
 * VerticalImage. VerticalImage fetches an image URI once per id, and verticalImagePainter turns
 * that URI and the greyed-out flag into either a placeholder ColorPainter or a Coil painter.
 * Whether the painter is a placeholder then decides the image's padding and clip shape, and while
 * loading, skeletons cover both the image and the name.
 */
package com.renvalio.serp.verticalslist.ui.composable

import android.content.res.Configuration
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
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
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat.getDrawable
import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.FilterImageRequest as VerticalImageRequest
import app.haptics.HapticPattern as HapticStrength
import app.haptics2.playPattern as performHaptic
import app.image.DimensionFixed as ImageSize
import app.theme.JetBridgeTheme
import kotlinx.coroutines.launch
import motion.enterAnimationSpec
import motion.exitAnimationSpec
import app.theme3.JetThemeValues as JetTheme
import com.renvalio.app.R

/**
 * Width of the animated highlight area when selected; it is narrower than the 95dp tile, so the
 * centered Box keeps it inside the tile.
 */
private val SELECTED_TILE_SIZE_WIDTH = 74.dp
/**
 * Tile width and image height; VerticalImage also converts both to pixels for the image request,
 * so the requested size matches the drawn area.
 */
private val IMAGE_TILE_SIZE_WIDTH = 95.dp
private val IMAGE_TILE_SIZE_HEIGHT = 67.dp

/**
 * Selection is fully driven by isSelected, so a tap only reports verticalId and index through
 * onVerticalSelected and the caller must feed back the new state.
 */
@Composable
fun VerticalWithImageTile(
    verticalId: String,
    verticalName: String,
    index: Int,
    isSelected: Boolean,
    getVerticalImageUri: suspend (VerticalImageRequest) -> String,
    onVerticalSelected: suspend (name: String, index: Int) -> Unit,
    isGreyedOut: Boolean,
    isLoading: Boolean,
) {
    // Remembered so the same source survives recomposition; with indication set to null below, the
    // tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Both strings are resolved here because the semantics block below is not composable and
    // cannot call stringResource.
    val selectedToggleDescription = stringResource(R.string.category_filter_selected_cd)
    val notSelectedToggleDescription = stringResource(R.string.category_filter_not_selected_cd)

    val view: View = LocalView.current
    // Coroutines launched from this scope are cancelled when the tile leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier =
            Modifier
                .semantics {
                    this.stateDescription =
                        if (isSelected) {
                            selectedToggleDescription
                        } else {
                            notSelectedToggleDescription
                        }
                }.toggleable(
                    value = isSelected,
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Switch,
                    onValueChange = { _ ->
                        view.performHaptic(HapticStrength.Soft)
                        coroutineScope.launch {
                            // The new toggle value is ignored, so selecting and deselecting both
                            // produce the same call; the haptic fires first, before the coroutine
                            // is launched.
                            onVerticalSelected(verticalId, index)
                        }
                    },
                ).width(IMAGE_TILE_SIZE_WIDTH),
    ) {
        // The image always draws, and isSelected only shows or hides the highlight behind it.
        VerticalImage(
            name = verticalId,
            isVisible = isSelected,
            getVerticalImageUri = getVerticalImageUri,
            isGreyedOut = isGreyedOut,
            isLoading = isLoading,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(IMAGE_TILE_SIZE_HEIGHT),
        )

        Spacer(modifier = Modifier.height(JetTheme.spacings.zeroEight))

        VerticalName(
            name = verticalName,
            isSelected = isSelected,
            isLoading = isLoading,
        )
    }
}

/**
 * Selected names use the bold style and the selected text color; longer names are cut to two
 * centered lines with an ellipsis.
 */
@Composable
private fun VerticalName(
    name: String,
    isSelected: Boolean,
    isLoading: Boolean,
) {
    Text(
        text = name,
        style =
            if (isSelected) {
                JetTheme.typography.xsBold
            } else {
                JetTheme.typography.xs
            },
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
        color =
            if (isSelected) {
                JetTheme.colors.selectedText
            } else {
                JetTheme.colors.text
            },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = JetTheme.spacings.nameHorizontal)
                .then(
                    if (isLoading) {
                        // The text-shaped skeleton is applied only while loading; otherwise the
                        // empty Modifier leaves the chain unchanged.
                        Modifier.skeleton(
                            BadgeShape.Text,
                            true,
                        )
                    } else {
                        Modifier
                    },
                ),
    )
}

/**
 * Draws the animated highlight and the image on top of it, both centered in one Box.
 */
@Composable
private fun VerticalImage(
    name: String,
    isVisible: Boolean,
    getVerticalImageUri: suspend (VerticalImageRequest) -> String,
    isGreyedOut: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Starts blank, so verticalImagePainter returns the transparent placeholder until the fetch
    // completes. Because it is remembered without a key, the previous URI stays shown after an id
    // change until the new fetch finishes.
    val imageUri = remember { mutableStateOf("") }
    val density = LocalDensity.current
    val imagePainter = verticalImagePainter(isGreyedOut = isGreyedOut, imageUri = imageUri.value)

    // Keyed only on name, so the fetch runs once per id and is cancelled and restarted when the id
    // changes; a density change alone does not rerun it.
    LaunchedEffect(key1 = name) {
        // At density 2.0, 95dp becomes 190 px and 67dp becomes 134 px, giving a request size of
        // 190 by 134.
        val width = density.run { IMAGE_TILE_SIZE_WIDTH.roundToPx() }
        val height = density.run { IMAGE_TILE_SIZE_HEIGHT.roundToPx() }
        imageUri.value =
            getVerticalImageUri(
                VerticalImageRequest(
                    size = ImageSize(width, height),
                    filterId = name,
                ),
            )
    }

    // Placeholder spacing is used only for a ColorPainter that is not loading; during loading the
    // image spacing is kept, so the skeleton covers the normal image area.
    val verticalPadding =
        if (isPlaceholderPainter(imagePainter) && !isLoading) {
            JetTheme.spacings.placeholderVertical
        } else {
            JetTheme.spacings.imageVertical
        }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The same value is passed to both spec helpers, so showing and hiding are symmetric.
        val enterSpec = enterAnimationSpec(120)
        val exitSpec = exitAnimationSpec(120)
        // The highlight is 74dp wide, fills the height, and grows from 20% scale while fading in;
        // it is declared before the Image so the image draws over it.
        AnimatedVisibility(
            visible = isVisible,
            modifier =
                Modifier
                    .width(SELECTED_TILE_SIZE_WIDTH)
                    .fillMaxHeight(),
            enter =
                fadeIn(animationSpec = enterSpec) +
                    scaleIn(animationSpec = enterSpec, initialScale = 0.2f),
            exit =
                fadeOut(animationSpec = exitSpec) +
                    scaleOut(animationSpec = exitSpec, targetScale = 0.2f),
        ) {
            Box(modifier = Modifier.fillMaxSize())
        }

        // Placeholders get their own clip shape, and that shape is reused below as the skeleton
        // outline.
        val imageShape =
            if (isPlaceholderPainter(imagePainter)) JetTheme.shapes.placeholder else JetTheme.shapes.image
        // contentDescription is null because the name text already labels the tile. The padding
        // comes before the clip, so the clip and skeleton apply only to the inset area: 67dp minus
        // twice verticalPadding.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier =
                Modifier
                    .width(IMAGE_TILE_SIZE_WIDTH)
                    .height(IMAGE_TILE_SIZE_HEIGHT)
                    .padding(
                        top = verticalPadding,
                        bottom = verticalPadding,
                    ).clip(imageShape)
                    .then(
                        if (isLoading) {
                            Modifier.skeleton(BadgeShape.Box(imageShape), true)
                        } else {
                            Modifier
                        },
                    ),
        )
    }
}

/**
 * Only the greyed-out and not-yet-fetched branches of verticalImagePainter produce a ColorPainter,
 * so this check identifies those placeholder states.
 */
private fun isPlaceholderPainter(imagePainter: Painter) = imagePainter is ColorPainter

/**
 * Greyed-out takes precedence, so a fetched URI is ignored while isGreyedOut is true.
 */
@Composable
private fun verticalImagePainter(
    isGreyedOut: Boolean,
    imageUri: String,
): Painter {
    val imagePainter =
        if (isGreyedOut) {
            ColorPainter(color = Color.Gray)
        } else if (imageUri.isNotBlank()) {
            // The Coil painter is remembered only while this branch runs, so switching to
            // greyed-out drops it. It crossfades and uses the disk cache, loads at original size
            // rather than the tile size, and shows the fallback drawable if loading fails.
            rememberAsyncImagePainter(
                model =
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageUri)
                        .crossfade(true)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .error(
                            getDrawable(
                                LocalContext.current,
                                R.drawable.vertical_fallback,
                            )?.asImage(),
                        ).size(Size.ORIGINAL)
                        .build(),
            )
        } else {
            ColorPainter(
                color = Color.Transparent, // while the image URI has not been fetched yet
            )
        }
    return imagePainter
}

/**
 * Greyed out with a blank URI, so every preview shows the gray placeholder and needs no network.
 */
@Composable
private fun VerticalWithImageTileForPreview(isSelected: Boolean) {
    JetBridgeTheme(true) {
        VerticalWithImageTile(
            verticalId = "restaurants",
            verticalName = "Restaurants in your area",
            index = 0,
            isSelected = isSelected,
            getVerticalImageUri = { _ -> "" },
            onVerticalSelected = { _, _ -> },
            isGreyedOut = true,
            isLoading = false,
        )
    }
}

/**
 * Selected tile on a white background, in light mode and in night mode.
 */
@Preview(
    name = "Vertical selected",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(name = "Vertical selected Dark mode", showBackground = true, backgroundColor = 0, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
@Suppress("UnusedPrivateMember")
private fun VerticalWithImageTileSelectedPreview() {
    VerticalWithImageTileForPreview(true)
}

/**
 * Unselected tile, in light mode and in night mode.
 */
@Preview(
    name = "Vertical not selected",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Preview(name = "Vertical not selected Dark mode", showBackground = true, backgroundColor = 0, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
@Suppress("UnusedPrivateMember")
private fun VerticalWithImageTileNotSelectedPreview() {
    VerticalWithImageTileForPreview(false)
}

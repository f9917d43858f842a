/*
 * Shows the product image at the top of the product details screen and returns a LoadState to the
 * caller. The entry composable picks one of two variants based on useCarousel. Each variant
 * returns NotVisible early when there is no image or showImage is false. Otherwise it turns the
 * image's url template into a concrete url in a LaunchedEffect, hands that url to a Coil painter,
 * and derives the LoadState from the painter's state. In both variants the image collapses on a
 * painter error, a skeleton covers it while loading, and a small energy label is drawn at the
 * bottom start only after a successful load.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader
import app.energylabel.EnergyLabelEvent
import app.image.DimensionFixed
import app.theme.JetBridgeTheme
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.SkeletonShape
import com.privomex.pie.components.applySkeleton
import com.privomex.pie.utils.intToDpClamped
import com.renvalio.imageprovider.DishImageRequest
import kotlin.coroutines.cancellation.CancellationException
import theme.JetTheme

/**
 * Picks the requested pixel size: 1080x1080 when the image is flagged 1:1, otherwise 1080x810, a
 * 4:3 landscape frame. The fixed variant also uses the height as the on-screen box height.
 */
private fun dishImageSize(image: ProductDetailsHeader.Image): DimensionFixed {
    return if (image.is1To1AspectRatio) {
        DimensionFixed(1080, 1080)
    } else {
        DimensionFixed(1080, 810)
    }
}

@Composable
fun productDetailsHeaderProductImage(
    data: ProductDetailsHeader,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    getDishImageUriByWidth: suspend (request: DishImageRequest) -> String,
    showImage: Boolean,
    useCarousel: Boolean,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier,
): LoadState {
    // With the carousel, the URL comes from getDishImageUriByWidth and a square frame is used;
    // otherwise it comes from getDishImageUri with a size from dishImageSize. Either way the
    // chosen variant's LoadState is returned as is.
    return if (useCarousel) {
        productDetailsHeaderProductImageWithAutoAspectRatio(
            data = data,
            getDishImageUriByWidth = getDishImageUriByWidth,
            showImage = showImage,
            onEnergyLabelClicked = onEnergyLabelClicked,
            onLogEvent = onLogEvent,
            modifier = modifier,
        )
    } else {
        productDetailsHeaderProductImageWithFixedAspectRatio(
            data = data,
            getDishImageUri = getDishImageUri,
            showImage = showImage,
            onEnergyLabelClicked = onEnergyLabelClicked,
            onLogEvent = onLogEvent,
            modifier = modifier,
        )
    }
}

@Composable
fun productDetailsHeaderProductImageWithAutoAspectRatio(
    data: ProductDetailsHeader,
    getDishImageUriByWidth: suspend (request: DishImageRequest) -> String,
    showImage: Boolean,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier,
): LoadState {
    val image = data.image
    // This return comes before any remembered state. So while the image is hidden or absent, the
    // saved url leaves composition, and showing the image again starts from an empty url and
    // resolves it anew.
    if (image == null || !showImage) {
        return LoadState.NotVisible
    }
    // Starts empty until the effect below resolves it. rememberSaveable keeps the resolved url
    // across configuration changes, so the lookup result is not lost on rotation.
    var url by rememberSaveable { mutableStateOf("") }
    val size = DimensionFixed(1080, 1080)

    // Keyed on image, so a different image cancels the running lookup and starts a new one. The
    // same image across recompositions does not request the url again.
    LaunchedEffect(image) {
        try {
            url = getDishImageUriByWidth(
                DishImageRequest(
                    size = size,
                    urlTemplate = image.url,
                    roundedCorners = true,
                )
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate. Otherwise leaving composition or a key change would be
            // swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            // url keeps its last value.
        }
    }

    // Rebuilt on every recomposition from the current url. Size.ORIGINAL loads the image at its
    // source dimensions instead of scaling it to the layout bounds.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .size(Size.ORIGINAL)
        .crossfade(true)
        .build()

    val painter = rememberAsyncImagePainter(
        model = imageRequest,
    )

    // Collected with lifecycle awareness, so painter updates are not observed while the lifecycle
    // is below STARTED. The State holder is kept because toLoadState is called on it, while the
    // delegated value is used for the visibility and label checks.
    val painterState = painter.state.collectAsStateWithLifecycle()
    val state by painterState
    // Combines the painter state with the resolved url and the original template. This value
    // drives the skeleton and is the composable's return value.
    val loadState = painterState.toLoadState(url, image.url)
    val shape = JetTheme.shapes.medium
    // A square frame with the bottom spacing, border and clip. It is used only by the loading
    // skeleton, while the Image below has no aspect ratio and sizes from its content.
    val res = Modifier
        .padding(bottom = JetTheme.spacings.huge.size)
        .fillMaxWidth()
        .aspectRatio(1f)
        .border(1.dp, JetTheme.colors.border, shape)
        .clip(shape)

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only an Error state hides the content, with a fade and vertical shrink. Empty, Loading
        // and Success all keep it visible.
        AnimatedVisibility(
            visible = state !is AsyncImagePainter.State.Error,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // The placeholder box exists only while loading. Once the state changes it leaves
            // composition and the Image alone remains.
            if (loadState == LoadState.Loading) {
                Box(
                    modifier = res.applySkeleton(
                        variant = SkeletonShape.FreeDeliveryVoucher(shape),
                        visible = true,
                        color = Emphasis.Strong,
                    )
                )
            }
            Image(
                modifier = Modifier
                    .padding(bottom = JetTheme.spacings.huge.size)
                    .fillMaxWidth()
                    .border(1.dp, JetTheme.colors.border, shape)
                    .clip(shape)
                    .testTag("PRODUCT_DETAILS_HEADER_IMAGE_TAG"),
                contentScale = ContentScale.Inside,
                painter = painter,
                contentDescription = null,
            )
        }

        // Placed after AnimatedVisibility, so it draws on top of the image inside the Box.
        SmallEnergyLabelIfAvailable(
            data = data,
            onEnergyLabelClicked = onEnergyLabelClicked,
            smallEnergyLabelLogEvent = onLogEvent,
            state = state,
        )
    }

    return loadState
}

@Composable
fun productDetailsHeaderProductImageWithFixedAspectRatio(
    data: ProductDetailsHeader,
    getDishImageUri: suspend (request: DishImageRequest) -> String,
    showImage: Boolean,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier,
): LoadState {
    val image = data.image
    if (image == null || !showImage) {
        return LoadState.NotVisible
    }
    // Needed to turn the pixel height from size into dp for the fixed-height box.
    val density = LocalDensity.current
    var url by rememberSaveable { mutableStateOf("") }
    // For example, a non-square image gives 1080x810, so both the request and the box height use
    // 810 pixels.
    val size = dishImageSize(image)

    LaunchedEffect(image) {
        try {
            url = getDishImageUri(
                DishImageRequest(
                    size = size,
                    urlTemplate = image.url,
                    roundedCorners = true,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // url keeps its last value.
        }
    }

    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .size(Size.ORIGINAL)
        .crossfade(true)
        .build()

    val painter = rememberAsyncImagePainter(
        model = imageRequest,
    )

    val painterState = painter.state.collectAsStateWithLifecycle()
    val state by painterState
    val loadState = painterState.toLoadState(url, image.url)

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = state !is AsyncImagePainter.State.Error,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            val isLoading = loadState == LoadState.Loading
            val shape = JetTheme.shapes.medium
            // height comes before padding, so the bottom spacing is taken out of the fixed height
            // rather than added to it. The total stays exactly size.height converted to dp.
            val res = Modifier
                .fillMaxWidth()
                .height(size.height.intToDpClamped(density))
                .padding(bottom = JetTheme.spacings.huge.size)
                .border(1.dp, JetTheme.colors.border, shape)
                .clip(shape)
                .testTag("PRODUCT_DETAILS_HEADER_IMAGE_TAG")
            // Here the skeleton sits on the Image's own modifier and is toggled by isLoading,
            // instead of being a separate placeholder box as in the auto variant. FillHeight
            // scales the image to the fixed box height.
            Image(
                contentScale = ContentScale.FillHeight,
                modifier = res.applySkeleton(
                    variant = SkeletonShape.FreeDeliveryVoucher(shape),
                    color = Emphasis.Strong,
                    visible = isLoading,
                ),
                painter = painter,
                contentDescription = null,
            )
        }
        // Same label overlay as the auto variant, passed positionally.
        SmallEnergyLabelIfAvailable(data, onEnergyLabelClicked, onLogEvent, state)
    }

    return loadState
}

@Suppress("ComposableModifierFactory")
@Composable
private fun BoxScope.SmallEnergyLabelIfAvailable(
    data: ProductDetailsHeader,
    onEnergyLabelClicked: () -> Unit,
    smallEnergyLabelLogEvent: (EnergyLabelEvent) -> Unit,
    state: AsyncImagePainter.State,
) {
    // Draws nothing when the header has no energy label or the label has no small url. The Success
    // check keeps the label from appearing over a skeleton, an empty box or a failed image.
    data.energyLabel?.smallEnergyLabelUrl?.let {
        if (state is AsyncImagePainter.State.Success) {
            // The label size is passed as plain numbers, 60 by 32, and the label is anchored to
            // the Box's bottom start through the BoxScope receiver.
            SmallEnergyLabel(
                itemId = data.id,
                smallLabelUrl = it,
                width = 60,
                height = 32,
                displayComponent = EnergyLabelEvent.DisplayComponent.PDP,
                onLogEvent = smallEnergyLabelLogEvent,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = (-1).dp)
                    .padding(bottom = JetTheme.spacings.none.size)
                    .testTag("PRODUCT_DETAILS_HEADER_SMALL_ENERGY_LABEL_TAG"),
                onClick = onEnergyLabelClicked,
            )
        }
    }
}

@Composable
@Suppress("unused")
@Preview
private fun ProductDetailsHeaderProductImagePreview() {
    // The preview wraps the sample header content in JetBridgeTheme, so the JetTheme values read
    // above resolve inside it.
    JetBridgeTheme { ProductDetailsHeaderProductImageComposables.productImageHeaderContent() }
}

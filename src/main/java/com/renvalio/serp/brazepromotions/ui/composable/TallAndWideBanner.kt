/*
 * Draws one tall promotional banner from an SduiBanner: a cropped image at 4:5 proportions, a
 * call-to-action button pinned to its bottom, and a sponsored tag when the card's source marks it
 * as display ads. TallAndWideBanner sizes the banner from the window and asks fetchImageUri for a
 * transformed image URL sized in pixels. It feeds that URL into a Coil painter, and the painter's
 * load state drives the skeleton, the logging and whether anything is drawn at all. Analytics go
 * out through onLogEvent as Displayed, Clicked, ImageLoadSuccess and ImageLoadError events. A
 * non-null painter or inspection mode switches to preview behaviour: no URL fetch, no load logging
 * and no hiding on error.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.display.Banner2.SduiBanner
import app.display.BrandPalette
import app.image.DimensionFixed
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.rememberLazyListState
import app.placement.ActionText
import app.placement.BannerAction
import app.placement.FilterAction
import app.placement.TrackingInfo
import app.serp.spotlight.SpotlightBannerEvent
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import app.theme3.JetThemeValues
import app.ui.intPxToDp
import com.renvalio.app.R.string as StringIds
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.skeleton
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.renvalio.imageprovider.ImageWithTransformationRequest
import fp.none
import fp.orNull
import fp.some
import kotlinx.coroutines.launch
import kotlin.math.min
import androidx.lifecycle.compose.collectAsStateWithLifecycle

// Rainbow gradient used as the banner image in previews
internal val rainbowPainter = BrushPainter(
    Brush.linearGradient(
        listOf(
            Color(0xFFFF0000),
            Color(0xFFFF7F00),
            Color(0xFFFFFF00),
            Color(0xFF00FF00),
            Color(0xFF0000FF),
            Color(0xFF4B0082),
            Color(0xFF9400D3)
        )
    )
)

@Composable
private fun PreviewTallAndWideBanner() {
    JetBridgeTheme(true) {
        TallAndWideBanner(
            card = CreatePreviewCard(false),
            isLoading = false,
            index = 0,
            lazyState = rememberLazyListState(),
            painter = rainbowPainter,
            onClick = {},
            onLogEvent = {},
            onItemVisible = {}
        )
    }
}

/**
 * Preview of the plain card; CreatePreviewCard(false) leaves isDisplayAds false, so no sponsored
 * tag is drawn.
 */
@Preview(name = "TallAndWideBanner - Not Sponsored")
@Composable
private fun PreviewTallAndWideBannerNotSponsored() {
    JetBridgeTheme(true) {
        TallAndWideBanner(
            card = CreatePreviewCard(false),
            isLoading = false,
            index = 0,
            lazyState = rememberLazyListState(),
            painter = rainbowPainter,
            onClick = {},
            onLogEvent = {},
            onItemVisible = {}
        )
    }
}

/**
 * Same preview built with CreatePreviewCard(true), whose "displayAds" source makes SponsoredTag
 * draw its label in the top-end corner.
 */
@Preview(name = "TallAndWideBanner - Sponsored")
@Composable
private fun PreviewTallAndWideBannerSponsored() {
    JetBridgeTheme(true) {
        TallAndWideBanner(
            card = CreatePreviewCard(true),
            isLoading = false,
            index = 0,
            lazyState = rememberLazyListState(),
            painter = rainbowPainter,
            onClick = {},
            onLogEvent = {},
            onItemVisible = {}
        )
    }
}

/**
 * Entry composable for one banner. onClick, onLogEvent and onItemVisible default to no-ops, and
 * the two suspend callbacks run on coroutine scopes remembered inside this composable tree.
 */
@Composable
fun TallAndWideBanner(
    card: SduiBanner,
    isLoading: Boolean,
    index: Int,
    lazyState: ScrollableState,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    fetchImageUri: suspend (ImageWithTransformationRequest) -> String = { "" },
    onClick: suspend () -> Unit = {},
    onLogEvent: (SpotlightBannerEvent) -> Unit = {},
    onItemVisible: suspend (PromoBannerCarouselItem) -> Unit = {}
) {
    val inspectionMode = LocalInspectionMode.current
    // A supplied painter means the banner is rendered as a preview
    val isPreviewOrInspectionMode = painter != null || inspectionMode

    // The loader runs even in previews; when a painter is supplied, it simply takes priority over
    // the loader's painter when selectedPainter is chosen.
    val imageLoaderState = rememberBannerImageLoader(card.imageUrl)
    // Destructuring follows BannerImageLoaderState's component order: the painter, the current
    // load state, then the setter that swaps the URI the painter requests.
    val (staticPainter, imageLoadState, setImageUri) = imageLoaderState

    val bannerDimensions = rememberBannerDimensions()
    val width = bannerDimensions.width
    val height = bannerDimensions.height

    // Outside previews this replaces the initial card.imageUrl with the URL returned by
    // fetchImageUri, which starts a new Coil request.
    FetchTransformedImageUri(card, width, height, isPreviewOrInspectionMode, fetchImageUri, setImageUri)

    // Keyed on the load state, so the effect reruns on every state change and logLoadError reports
    // each distinct Error state once. It sits before the early return so it stays composed while
    // the banner is hidden.
    LaunchedEffect(card.id, imageLoadState) {
        logLoadError(card, imageLoadState, isPreviewOrInspectionMode, onLogEvent)
    }
    // Nothing is shown when the image failed to load
    if (!isPreviewOrInspectionMode && imageLoadState is AsyncImagePainter.State.Error) return

    // Success logging comes after the error return, so only banners that are actually drawn reach
    // it.
    HandleImageLoadSuccess(card, imageLoadState, isPreviewOrInspectionMode, onLogEvent)

    val coroutineScope = rememberCoroutineScope()

    val selectedPainter = painter ?: staticPainter
    // Outside previews the skeleton also covers the time Coil is still loading, even when the
    // caller passes isLoading as false.
    val effectiveIsLoading = isLoading
        || (!isPreviewOrInspectionMode && imageLoadState is AsyncImagePainter.State.Loading)

    TallAndWideBannerContent(
        card = card,
        painter = selectedPainter,
        width = width,
        isLoading = effectiveIsLoading,
        onLogEvent = onLogEvent,
        onClick = onClick,
        modifier = modifier
    )

    // Only reached when the banner is drawn, so banners whose image failed never report Displayed.
    // ScrollableImpression receives index as both of its first two arguments. Its callback logs
    // Displayed, then launches onItemVisible with the position it is given, on the scope
    // remembered above; that scope is cancelled when this banner leaves composition.
    ScrollableImpression(index, index, lazyState) { _, position ->
        onLogEvent(
            SpotlightBannerEvent.Displayed(
                bannerId = card.id,
                bannerType = card.type,
                bannerTitle = card.title
            )
        )
        coroutineScope.launch { onItemVisible(PromoBannerCarouselItem(position, card)) }
    }
}

/**
 * Converts the banner's dp size to pixels with the current density and requests a width-scaled
 * image. For example, 411.4 × 514.3 dp at density 2.625 becomes 1080 × 1350 px after roundToPx.
 */
@Composable
private fun FetchTransformedImageUri(
    card: SduiBanner,
    width: Float,
    height: Float,
    isPreviewOrInspectionMode: Boolean,
    fetchImageUri: suspend (ImageWithTransformationRequest) -> String,
    setImageUri: (String) -> Unit
) {
    val density = LocalDensity.current

    if (!isPreviewOrInspectionMode) {
        // Keyed only on card.imageUrl: a new URL starts a new fetch and cancels a running one,
        // while a change in width or height alone does not restart it.
        LaunchedEffect(card.imageUrl) {
            val imageWithTransformationUrl = ImageWithTransformationRequest(
                size = DimensionFixed(
                    width = with(density) { width.dp.roundToPx() },
                    height = with(density) { height.dp.roundToPx() }
                ),
                imageWithTransformationUrl = card.imageUrl,
                scaleToWidth = true
            )
            // The suspend call runs inside the effect's coroutine, so setImageUri is called only
            // after it returns.
            val fetchedImageUrl = fetchImageUri(imageWithTransformationUrl)
            setImageUri(fetchedImageUrl)
        }
    }
}

/**
 * Returns the banner size in dp. Portrait uses the full window width and landscape uses 80% of the
 * window height, both capped at 420; height is always 1.25 × width, which matches the 0.8 aspect
 * ratio applied in TallAndWideBannerContent. For example, a portrait width of 411.4 dp gives 411.4
 * × 514.3, a landscape height of 411.4 dp gives 329.1 × 411.4, and a 600 dp portrait width is
 * capped to 420 × 525.
 */
@Composable
private fun rememberBannerDimensions(): BannerDimensions {
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val windowSize = windowInfo.containerSize
    // In landscape the banner is sized from the window height
    val screenWidthValue = if (windowSize.width > windowSize.height) {
        min(windowSize.height.intPxToDp(density).value * 0.8f, 420f)
    } else {
        min(windowSize.width.intPxToDp(density).value, 420f)
    }
    return BannerDimensions(
        width = screenWidthValue,
        height = 1.25f * screenWidthValue
    )
}

/**
 * Holds the URI that Coil loads and exposes a setter for it, along with the painter and its
 * observed state.
 */
@Composable
private fun rememberBannerImageLoader(imageUrl: String): BannerImageLoaderState {
    // remember has no key, so imageUrl seeds the state only on first composition; later changes to
    // the card's URL reach the painter only through setImageUri.
    var imageUri by remember { mutableStateOf(imageUrl) }

    val context = LocalContext.current

    // Rebuilt only when imageUri changes, so recompositions reuse the same request. Size.ORIGINAL
    // asks Coil for the image at its own size rather than the layout size.
    val imageRequest = remember(imageUri) {
        ImageRequest.Builder(context)
            .crossfade(true)
            .data(imageUri)
            .size(Size.ORIGINAL)
            .build()
    }

    val staticPainter = rememberAsyncImagePainter(imageRequest)
    // Collecting the painter's state flow makes each transition (Loading, Success, Error)
    // recompose the caller.
    val imageLoadState by staticPainter.state.collectAsStateWithLifecycle()
    val setImageUri: (String) -> Unit = { imageUri = it }

    return BannerImageLoaderState(
        painter = staticPainter,
        state = imageLoadState,
        setImageUri = setImageUri
    )
}

/**
 * Lays out the clickable card with the image at the back, the CTA band at the bottom and the
 * sponsored tag at the top end, emitted in that order so later children draw on top.
 */
@Composable
private fun TallAndWideBannerContent(
    card: SduiBanner,
    painter: Painter,
    width: Float,
    isLoading: Boolean,
    onLogEvent: (SpotlightBannerEvent) -> Unit,
    onClick: suspend () -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // One handler serves both the card and the CTA button. Either one logs Clicked
        // synchronously, then launches the suspend onClick on this composable's scope.
        val onCardClick: () -> Unit = {
            onLogEvent(
                SpotlightBannerEvent.Clicked(
                    bannerId = card.id,
                    bannerType = card.type,
                    bannerTitle = card.title
                )
            )
            coroutineScope.launch { onClick() }
        }

        // widthIn caps the card at the computed width, while fillMaxWidth lets it shrink on
        // narrower parents. aspectRatio then sets height to width / 0.8, so a card 420 dp wide is
        // 525 dp tall. Merged semantics give screen readers a single node carrying the built
        // description.
        Box(
            modifier = Modifier
                .clickable { onCardClick() }
                .widthIn(max = width.dp)
                .fillMaxWidth()
                .aspectRatio(0.8f)
                .semantics(mergeDescendants = true) { contentDescription = buildContentDescription(card) },
            contentAlignment = Alignment.TopStart
        ) {
            BannerImage(painter = painter, isLoading = isLoading)
            // The button's own semantics are cleared, so the merged card description is the only
            // thing announced; orEmpty still gives it a non-null label when primaryAction has no
            // text.
            CtaButtonWithBackground(
                text = card.primaryAction.text.orNull()?.value.orEmpty(),
                onClick = onCardClick
            )
            SponsoredTag(isSponsored = card.isDisplayAds)
        }
    }
}

/**
 * Crop fills the width and trims any overflow. The skeleton modifier, with the theme's small box
 * shape, masks the image while isLoading is true.
 */
@Composable
private fun BannerImage(
    painter: Painter,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .skeleton(
                BadgeShape.Box(JetThemeValues.shapes.small),
                isLoading,
                SkeletonColor.Strong
            ),
        contentScale = ContentScale.Crop
    )
}

/**
 * The BoxScope receiver is what allows align, pinning this band over the bottom of the image with
 * an inverseSurface background behind the button.
 */
@Composable
private fun BoxScope.CtaButtonWithBackground(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .background(color = JetThemeValues.colors.inverseSurface),
        contentAlignment = Alignment.TopStart
    ) {
        PieButton(
            label = text,
            onClick = onClick,
            variant = ButtonVariant2.PrimaryAlternative,
            modifier = Modifier
                .fillMaxWidth()
                .padding(JetThemeValues.spacings.small)
                .clearAndSetSemantics { },
            size = ComponentSize2.SmallProductive
        )
    }
}

/**
 * Emits nothing unless isSponsored. The label comes from the restaurant_card_sponsored string
 * resource and is clipped to the theme's extraSmall shape in the top-end corner.
 */
@Composable
private fun BoxScope.SponsoredTag(isSponsored: Boolean) {
    if (isSponsored) {
        val text = stringResource(StringIds.restaurant_card_sponsored)
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(JetThemeValues.spacings.small)
                .clip(JetThemeValues.shapes.extraSmall)
                .background(color = JetThemeValues.colors.inverseSurface),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = JetThemeValues.spacings.xSmall),
                color = JetThemeValues.colors.inverseContent,
                style = JetThemeValues.typography.captionSmall
            )
        }
    }
}

/**
 * Each present part gets a ". " prefix, and the title is left out. For the preview card this
 * yields ". Get 20% off on your first order!. Order Now"; a null message leaves only the action
 * part.
 */
private fun buildContentDescription(card: SduiBanner): String = buildString {
    append(card.message?.let { ". $it" }.orEmpty())
    append(card.primaryAction.text.orNull()?.value?.let { ". $it" }.orEmpty())
}

/**
 * Builds the sample card for previews. Only the source varies, and "displayAds" is the exact value
 * that isDisplayAds tests.
 */
internal fun CreatePreviewCard(isSponsored: Boolean): SduiBanner {
    val source: String = if (isSponsored) "displayAds" else ""
    return SduiBanner(
        bannerId = "1",
        source = source,
        bannerType = BannerType.TALL_AND_WIDE,
        bannerTitle = "Your meals better with Sparkle Soda",
        bannerMessage = "Get 20% off on your first order!",
        background = BrandPalette.Aubergine,
        bannerImageUrl = "",
        primaryAction = BannerAction(
            text = ActionText("Order Now").some(),
            target = FilterAction.Modal,
            trackingInfo = none<TrackingInfo>()
        )
    )
}

/**
 * Called from the LaunchedEffect in TallAndWideBanner rather than composed, so it re-checks mode
 * and state itself. errorMessage may be null because Throwable.message is nullable.
 */
@Suppress("ModifierMissing")
private fun logLoadError(
    card: SduiBanner,
    imageLoadState: AsyncImagePainter.State,
    isPreviewOrInspectionMode: Boolean,
    onLogEvent: (SpotlightBannerEvent) -> Unit
) {
    // Load errors are logged only outside previews.
    if (!isPreviewOrInspectionMode && imageLoadState is AsyncImagePainter.State.Error) {
        onLogEvent(
            SpotlightBannerEvent.ImageLoadError(
                bannerId = card.id,
                bannerTitle = card.title,
                bannerType = card.type,
                imageUrl = card.imageUrl,
                errorMessage = imageLoadState.result.throwable.message
            )
        )
    }
}

/**
 * A case-sensitive exact match on source; any other value counts as not sponsored.
 */
private val SduiBanner.isDisplayAds: Boolean
    get() = source == "displayAds"

/**
 * The effect exists only while the state is Success and is keyed on card.id and that state, so
 * each new Success logs once. Swapping from the initial URL to the fetched one can produce a
 * second Success and therefore a second ImageLoadSuccess event.
 */
@Suppress("ModifierMissing")
@Composable
private fun HandleImageLoadSuccess(
    card: SduiBanner,
    imageLoadState: AsyncImagePainter.State,
    isPreviewOrInspectionMode: Boolean,
    onLogEvent: (SpotlightBannerEvent) -> Unit
) {
    if (!isPreviewOrInspectionMode && imageLoadState is AsyncImagePainter.State.Success) {
        LaunchedEffect(card.id, imageLoadState) {
            onLogEvent(
                SpotlightBannerEvent.ImageLoadSuccess(
                    bannerId = card.id,
                    bannerType = card.type
                )
            )
        }
    }
}

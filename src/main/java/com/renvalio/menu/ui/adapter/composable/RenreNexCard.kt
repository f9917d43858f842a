/*
 * Renders a card with the pharmacy license title and description beside one or more pharmacy
 * logos, and each tap passes a url to clickListener. MultiLogoRenreNexCard places the text and a
 * row of logos in a wrapping flow, with one click target per logo. RenreNexCard puts the text and
 * a single logo in one row, and the whole card is the click target. Both hand each logo to
 * PharmacyLogo. PharmacyLogo draws a bundled vector for local and mixed images. For remote images
 * it first resolves a sized URL through getDishImageUri, then loads it with Coil, showing a
 * skeleton until both steps finish and sending load errors to log.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.SkeletonShape
import com.privomex.pie.components.applySkeleton
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.app.R
import app.image.DimensionFixed
import app.basket.display.DisplayImage
import app.renrenex.logging.LogRenreNexParameter
import app.renrenex.logging.RenreNexEvent
import app.resources4.StringResources2 as StringResources
import theme.JetTheme

/**
 * Card for several pharmacies: each logo is its own click target and reports its own url, while a
 * tap on the text does nothing.
 */
@Composable
fun MultiLogoRenreNexCard(
    displayPharmacyCards: List<DisplayImage>,
    clickListener: (url: String) -> Unit,
    getDishImageUri: suspend (DishImageRequest) -> String,
    log: (LogRenreNexParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        // SpaceBetween puts the copy at the start and the logos at the end when both fit on one
        // line. When they don't, FlowRow wraps the logo row onto a new line below the copy, and
        // the horizontal spacing token also sets that vertical gap.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(JetTheme.colors.backgroundSubtle, RoundedCornerShape(JetTheme.spacings.vertical.value))
                .padding(horizontal = JetTheme.spacings.horizontal.value, vertical = JetTheme.spacings.vertical.value),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.horizontal.value, Alignment.Top),
        ) {
            PharmacyLegalCopy(
                modifier = Modifier
            )
            // The logos sit in one Row, so FlowRow treats them as a single child and wraps them
            // together as a block, not one by one.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.horizontal.value, Alignment.Start),
            ) {
                // An empty list yields an empty row, so the card shows only the legal copy.
                displayPharmacyCards.forEach { displayPharmacy ->
                    PharmacyLogo(
                        displayPharmacy = displayPharmacy,
                        getDishImageUri = getDishImageUri,
                        modifier = Modifier
                            .testTag("MULTI_ICON_TEST_TAG")
                            .clickable {
                                clickListener(displayPharmacy.url)
                            },
                        log = log,
                    )
                }
            }
        }
    }
}

/**
 * A title with compact bottom padding sits above the description, both start-aligned, and the
 * caller's modifier decides the width.
 */
@Composable
private fun PharmacyLegalCopy(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(bottom = JetTheme.spacings.compact.value),
            text = stringResource(id = StringResources.menu_pharmacy_license_card_title),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.title,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = StringResources.menu_pharmacy_license_card_description),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.body,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Two-logo sample of the multi-logo card; getDishImageUri returns an empty string, but local
 * images never call it.
 */
@Composable
private fun MultiLogoRenreNexCardPreview() {
    JetBridgeTheme {
        MultiLogoRenreNexCard(
            displayPharmacyCards = listOf(
                DisplayImage.LocalImage(R.drawable.logo_delivery_pharmacy, "https://example.com/pharmacy 1/"),
                DisplayImage.LocalImage(R.drawable.logo_delivery_pharmacy, "https://example.com/pharmacy 2/"),
            ),
            clickListener = { },
            getDishImageUri = { "" },
            log = { }
        )
    }
}

/**
 * Single-pharmacy variant, capped at 480 dp wide, whose whole surface passes
 * displayPharmacyCard.url to clickListener.
 */
@Composable
fun RenreNexCard(
    displayPharmacyCard: DisplayImage,
    clickListener: (String) -> Unit,
    getDishImageUri: suspend (DishImageRequest) -> String,
    log: (LogRenreNexParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .widthIn(max = 480.dp)
            .clickable {
                clickListener(displayPharmacyCard.url)
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(JetTheme.colors.backgroundSubtle, RoundedCornerShape(JetTheme.spacings.vertical.value))
                .padding(horizontal = JetTheme.spacings.horizontal.value, vertical = JetTheme.spacings.vertical.value),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.horizontal.value, Alignment.Start)
        ) {
            // weight(1f) gives the copy all the width left after the fixed 110 dp logo, so long
            // text wraps instead of pushing the logo out of the row.
            PharmacyLegalCopy(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
            PharmacyLogo(
                displayPharmacy = displayPharmacyCard,
                getDishImageUri = getDishImageUri,
                log = log,
            )
        }
    }
}

@Composable
private fun RenreNexCardCombinedPreview() {
    JetBridgeTheme {
        RenreNexCard(
            displayPharmacyCard = DisplayImage.LocalImage(R.drawable.logo_delivery_pharmacy, "https://example.com/pharmacy 1/"),
            clickListener = { },
            getDishImageUri = { "" },
            log = { }
        )
    }
}

/**
 * Renders one preview per DisplayImage the provider supplies; a remote image stays a skeleton
 * here, since getDishImageUri returns a blank string.
 */
@Preview
@Composable
private fun RenreNexCardPreview(
    @PreviewParameter(IconLinkPreviewProvider::class) displayPharmacyCard: DisplayImage,
) {
    JetBridgeTheme {
        RenreNexCard(
            displayPharmacyCard = displayPharmacyCard,
            clickListener = { },
            getDishImageUri = { "" },
            log = { }
        )
    }
}

/**
 * Routes by image kind: a MixedImage shows only its fallback drawable and never loads anything
 * over the network, and only a RemoteImage uses getDishImageUri and log.
 */
@Composable
private fun PharmacyLogo(
    displayPharmacy: DisplayImage,
    getDishImageUri: suspend (DishImageRequest) -> String,
    log: (LogRenreNexParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (displayPharmacy) {
        is DisplayImage.LocalImage -> PharmacyLogoLocal(displayPharmacy.icon, modifier)
        is DisplayImage.MixedImage -> PharmacyLogoLocal(displayPharmacy.fallbackImage, modifier)
        is DisplayImage.RemoteImage -> PharmacyLogoRemote(
            url = displayPharmacy.imageUrl,
            fallbackImage = displayPharmacy.fallbackImage,
            getDishImageUri = getDishImageUri,
            log = log,
            modifier
        )
    }
}

@Composable
private fun PharmacyLogoLocal(
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    // The resource is read with ImageVector.vectorResource, so it must be a vector drawable; the
    // size and test tag match the remote variant.
    Image(
        modifier = modifier
            .width(110.dp)
            .height(95.dp)
            .testTag("ICON_TEST_TAG"),
        imageVector = ImageVector.vectorResource(id = iconRes),
        contentDescription = stringResource(id = StringResources.menu_pharmacy_license_logo_accessibility_text),
    )
}

// Shows a loading skeleton until the dish image URL has been resolved.
@Composable
private fun PharmacyLogoRemote(
    url: String,
    fallbackImage: Int,
    getDishImageUri: suspend (DishImageRequest) -> String,
    log: (LogRenreNexParameter) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The requested size mirrors the 110 by 95 dp box the logo is drawn in.
    val iconDimension = DimensionFixed(110, 95)
    // Starts blank, so the skeleton shows first. Because the state is saveable, a resolved URL
    // survives recreation, and the image can show at once while the effect runs again.
    val dishUrl: MutableState<String> = rememberSaveable { mutableStateOf("") }
    // Keyed on url: a new template restarts resolution, and the old resolved URL stays on screen
    // until the new one arrives. If the resolver returns a blank string, the skeleton stays up.
    LaunchedEffect(key1 = url) {
        val dishImageRequest = DishImageRequest(
            size = iconDimension,
            urlTemplate = url,
            roundedCorners = false
        )
        dishUrl.value = getDishImageUri(dishImageRequest)
    }

    // First guard: the blank check waits for URL resolution, and the painter state below then
    // waits for the download.
    if (dishUrl.value.isNotBlank()) {
        // Handed to Coil as the error image, so a failed download shows the local logo instead of
        // an empty box.
        val fallbackDrawable = ContextCompat.getDrawable(LocalContext.current, fallbackImage)
        val context = LocalContext.current
        // Size.ORIGINAL loads the image at its own size, and ContentScale.Fit then scales it into
        // the box. onError logs the template url rather than dishUrl, along with the throwable
        // message, which may be null.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(dishUrl.value)
                .error(fallbackDrawable?.asImage())
                .size(Size.ORIGINAL)
                .crossfade(true)
                .build(),
            onError = { errorEvent ->
                log(
                    LogRenreNexParameter(
                        RenreNexEvent.ImageLoadError(
                            url,
                            errorEvent.result.throwable.message
                        )
                    )
                )
            }
        )

        // The skeleton shows only while the state is Loading and is hidden on success, or on
        // error, when the fallback is drawn.
        val painterState by painter.state.collectAsStateWithLifecycle()

        Image(
            modifier = modifier
                .width(110.dp)
                .height(95.dp)
                .testTag("ICON_TEST_TAG")
                .applySkeleton(variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small), visible = painterState is AsyncImagePainter.State.Loading, color = Emphasis.Strong),
            painter = painter,
            contentScale = ContentScale.Fit,
            contentDescription = stringResource(id = StringResources.menu_pharmacy_license_logo_accessibility_text),
            )
    } else {
        // This placeholder keeps the image's size and test tag, so the layout does not shift and
        // tests find the tag before the URL resolves.
        Box(
            modifier = modifier
                .width(110.dp)
                .height(95.dp)
                .testTag("ICON_TEST_TAG")
                .applySkeleton(variant = SkeletonShape.FreeDeliveryVoucher(JetTheme.shapes.small), visible = true, color = Emphasis.Strong),
        )
    }
}

/*
 * Shows a branded campaign as a modal bottom sheet, with a hero banner in the header, one row per
 * campaign product in the body and a footer button that dismisses the sheet. A launched effect
 * asks the image provider for a hero URL sized to the screen and stores it in state that the
 * header image reads. Product rows pass taps to the campaign model and to the caller's callbacks.
 * Rows report impressions through the same lazy list state that the sheet state is built from.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket9.BrandedCampaignProductUiModel
import app.basket9.BrandedCampaignUiModel
import coil3.compose.AsyncImage
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetFooter.FooterVariant as SheetFooterVariant
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.SheetContents
import com.privomex.pie2.components.BottomSheetHeader.SheetControls
import com.privomex.pie2.components.BottomSheetHeader.SheetTitle
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.imageprovider.LandingHeroImageRequest
import app.image.DimensionFixed
import imageresources.R as ImageR
import app.theme.ScrollableImpression
import menuresources.R
import app.ui.AccessibleAction

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
public fun BrandedItemsScreen(
    onDismiss: () -> Unit,
    onTrackImpression: (BrandedCampaignProductUiModel) -> Unit,
    onSelectImpression: (BrandedCampaignProductUiModel) -> Unit,
    state: BrandedCampaignUiModel,
    imageProvider: ImageUrlProvider,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Holds the URL resolved by the effect below; the header image reads it, so the banner
    // recomposes once the provider returns.
    var imageUrl by remember { mutableStateOf("") }
    val screenWidth = configuration.screenWidthDp.dp
    // Half the screen width gives the 2:1 banner, e.g. a 360dp wide screen gives a 180dp tall
    // hero.
    val heroHeight = screenWidth / 2f
    // Starts as FillWidth and is replaced by the header image's onSuccess callback once an image
    // has loaded.
    var contentScale by remember { mutableStateOf(ContentScale.FillWidth) }

    // Keyed on the hero image, screen width and density, so a change of any of them requests a
    // new URL.
    LaunchedEffect(state.heroImageUri, screenWidth, density) {
        // Dimensions go to the provider in pixels using the current density, e.g. 360dp by 180dp
        // at density 3 becomes 1080 by 540 px.
        val url = imageProvider.getLandingHeroImage(
            LandingHeroImageRequest(
                DimensionFixed(
                    width = with(density) { screenWidth.roundToPx() },
                    height = with(density) { heroHeight.roundToPx() },
                ),
                state.heroImageUri ?: "",
            ),
        )
        imageUrl = url
    }

    val lazyListState = rememberLazyListState()
    // The sheet state shares the list state that ScrollableImpression reads below, so both work
    // from one scroll position.
    val modalBottomSheetState = rememberPieBottomSheetState(
        lazyListState,
        {},
        onDismiss,
    )

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = SheetControls.PullTabControls,
            title = SheetTitle.TextTitle(state.title ?: ""),
            contents = SheetContents.CustomContents {
                // Placeholder, fallback and error share one drawable, so the banner area shows the
                // same image while loading, for a null model and after a failed load.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .widthIn(min = 0.dp, max = heroHeight)
                        .aspectRatio(2f),
                    placeholder = painterResource(ImageR.drawable.brandedexperiencefallback),
                    fallback = painterResource(ImageR.drawable.brandedexperiencefallback),
                    error = painterResource(ImageR.drawable.brandedexperiencefallback),
                    onSuccess = { success ->
                        // Fill the width only when the loaded image already has the requested 2:1 ratio
                        contentScale =
                            if ((success.painter.intrinsicSize.width / success.painter.intrinsicSize.height) == 2f)
                                ContentScale.FillWidth else ContentScale.Crop
                    },
                    contentScale = contentScale,
                )
            },
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(R.string.branded_bottom_sheet_button),
                onClick = remember(onDismiss) { { onDismiss() } },
            ),
            variant = SheetFooterVariant.Default,
        ),
        state = modalBottomSheetState,
        modifier = modifier,
        content = {
            val list = state.products
            items(
                list,
                key = { item ->
                    item.variationId
                },
            ) {
                // Rows are keyed by variationId, and Compose lazy lists need these keys to be
                // unique. The lambda is remembered with the campaign, the item and the callback as
                // keys, so it is rebuilt when any of them changes. It calls addItem with the
                // product id and list index and then reports the selection to the caller.
                val onBrandedItemSelected = remember(state, it, onSelectImpression) {
                    {
                        state.addItem(it.productId, it.index)
                        onSelectImpression(it)
                    }
                }

                // Calls the campaign model's onItemSelected for the product and closes the sheet
                // only for items flagged isComplex.
                val onBrandedItemAdded = remember(state, it, onDismiss) {
                    {
                        state.onItemSelected(it.productId)
                        if (it.isComplex) {
                            onDismiss()
                        }
                    }
                }
                // Image URLs for each row come from the provider's getDishImage method, passed as
                // a reference.
                BrandedItemsListItem(
                    title = it.title,
                    price = it.price,
                    description = it.description ?: "",
                    imageUri = it.imageUri,
                    onItemSelected = onBrandedItemSelected,
                    onAddListener = onBrandedItemAdded,
                    count = it.amount,
                    getDishImageUri = imageProvider::getDishImage,
                )
                // Each product row is followed by a divider, including the last one.
                Divider()

                // Tracks the row by product id and index against the shared list state and calls
                // onTrackImpression with this item; both values it passes to the block are
                // ignored.
                ScrollableImpression(
                    key = it.productId,
                    index = it.index,
                    lazyState = lazyListState,
                ) { _, _ ->
                    onTrackImpression(it)
                }
            }
        },
    )
}

/*
 * Shows an energy-label detail screen that collects the view model's display state and, inside a
 * scaffold with a back-navigating app bar, renders an error view, nothing, or the label image
 * depending on that state. On success, Coil loads the image as SVG, sizes it from the layout
 * constraints and shows a skeleton while it loads. The painter state is passed to the energy-label
 * logging helper on each composition. Image load failures and the error view's reload both go back
 * to the view model as view events that carry the current state.
 */
package energylabel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.compose.rememberConstraintsSizeResolver
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.skeleton
import app.ui.AccessibleAction
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel
import app.energylabel.EnergyLabelEvent
import app.energylabel.state.DisplayState
import app.energylabel.state.ViewEvent
import app.resources3.StringResources
import app.resources4.StringResources2
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import menu.productdetails.header.logEnergyLabelEvent

/**
 * Entry composable. Navigation and analytics are left to the caller through onCloseScreen and
 * onLogEnergyLabel rather than handled here.
 */
@Composable
fun ProductDetailsEnergyLabelDetailsScreen(
    viewModel: ProductDetailsEnergyLabelDetailsViewModel,
    onCloseScreen: () -> Unit,
    onLogEnergyLabel: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection is lifecycle-aware, so updates are observed only while the lifecycle is at least
    // STARTED, and each new value recomposes the when below.
    val state = viewModel.displayState.collectAsStateWithLifecycle()

    // The when is exhaustive over the three display states. LoadingState draws nothing in the
    // body, so only the app bar shows until data or an error arrives.
    Scaffold(
        modifier = modifier,
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        label = stringResource(id = StringResources.jet_toolbar_navigation_back_description),
                        onClick = { onCloseScreen() },
                    ),
                ),
                content = TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(
                        id = StringResources2.menu_product_energy_label_details_screen_title
                    ),
                ),
            )
        },
        backgroundColor = JetThemeValues.colors.background,
    ) { paddingValues ->
        when (val displayState = state.readEnergyLabelState()) {
            is DisplayState.ErrorState -> EnergyLabelErrorScreen(
                onReload = { viewModel.dispatchUiEvent(ViewEvent.Reload(displayState)) },
                modifier = Modifier.padding(paddingValues),
            )

            is DisplayState.LoadingState -> Unit
            is DisplayState.SuccessState -> {
                // onRetry reports an image failure together with the success state it happened in.
                PdpEnergyLabelDetailsContent(
                    success = displayState,
                    onLogEnergyLabel = onLogEnergyLabel,
                    onRetry = { viewModel.dispatchUiEvent(ViewEvent.ImageLoadError(displayState)) },
                    modifier = Modifier.padding(paddingValues),
                )
            }
        }
    }
}

@Composable
private fun PdpEnergyLabelDetailsContent(
    success: DisplayState.SuccessState,
    onLogEnergyLabel: (EnergyLabelEvent) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Takes effect only through then(sizeResolver) on the Image below. The request waits for that
    // measurement, so the SVG is decoded at the laid-out size rather than its intrinsic size.
    val sizeResolver = rememberConstraintsSizeResolver()
    val context = LocalContext.current
    // The request is rebuilt on each recomposition, and rememberAsyncImagePainter compares
    // requests by value. If the error drawable resolves to null, no fallback image is set.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(success.largeEnergyLabelUrl)
            .decoderFactory(SvgDecoder.Factory())
            .error(ContextCompat.getDrawable(context, PieImageIds.img_pie_error_sorry_4_large)?.asImage())
            .crossfade(true)
            .size(sizeResolver)
            .build(),
        onError = { onRetry() },
    )
    // This painter state drives both the skeleton and the logging call, so both react to Loading,
    // Success and Error transitions.
    val painterState = painter.state.collectAsStateWithLifecycle()

    // Called on every recomposition with the latest painter state.
    logEnergyLabelEvent(
        energyLabelImagePainterState = painterState.value,
        itemId = success.itemId,
        smallLabelUrl = success.largeEnergyLabelUrl,
        displayComponent = EnergyLabelEvent.DisplayComponent.PDP,
        labelType = EnergyLabelEvent.LabelType.LARGE,
        onLogEvent = onLogEnergyLabel,
    )

    // contentDescription is null, so screen readers get no label for the image itself.
    Image(
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = modifier
            .fillMaxWidth()
            .padding(all = JetThemeValues.spacings.contentPadding)
            .testTag("PRODUCT_DETAILS_LARGE_ENERGY_LABEL_IMAGE_TAG")
            .skeleton(
                visible = painterState.value is AsyncImagePainter.State.Loading,
                variant = BadgeShape.Box(JetThemeValues.shapes.badge),
                color = SkeletonColor.Strong,
            )
            .then(sizeResolver),
    )
}

/**
 * Renders the success content with a fixed item id and URL inside JetBridgeTheme(true), with no-op
 * callbacks.
 */
@Composable
private fun PdpEnergyLabelDetailsContentPreview() = JetBridgeTheme(true) {
    PdpEnergyLabelDetailsContent(
        success = DisplayState.SuccessState(
            itemId = "preview-item",
            largeEnergyLabelUrl = "https://images.example/energy-label.svg",
        ),
        onLogEnergyLabel = {},
        onRetry = {},
    )
}

/**
 * Reading value inside the composable subscribes the caller to state changes.
 */
private fun State<DisplayState>.readEnergyLabelState(): DisplayState {
    return value
}

/*
 * Shows a small energy label image loaded asynchronously from a URL, draws a skeleton over it
 * while loading and hides it on error. A Coil painter decodes the image as SVG at its original
 * size. The painter's state flow is collected with lifecycle awareness, and that state drives the
 * loading and error flags and the event log through logEnergyLabelEvent. The image is sized in dp
 * from the given width and height, and a click handler is attached only when onClick is non-null.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import coil3.svg.SvgDecoder
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.SkeletonShape
import com.privomex.pie.components.applySkeleton
import app.energylabel.EnergyLabelEvent
import app.energylabel.EnergyLabelEvent.DisplayComponent
import app.energylabel.EnergyLabelEvent.LabelType
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun SmallEnergyLabel(
    itemId: String,
    smallLabelUrl: String,
    width: Int,
    height: Int,
    displayComponent: DisplayComponent,
    onLogEvent: (EnergyLabelEvent) -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Size.ORIGINAL keeps the decoded SVG at its intrinsic resolution, while the Image modifier
    // below fixes the on-screen box to width by height dp.
    val energyLabelPainter =
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(context = LocalContext.current)
                .data(smallLabelUrl)
                .decoderFactory(SvgDecoder.Factory())
                .size(Size.ORIGINAL)
                .crossfade(enable = true)
                .build()
        )

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is stopped.
    val energyLabelImagePainterState =
        energyLabelPainter.state.collectAsStateWithLifecycle()

    val isError = when (energyLabelImagePainterState.value) {
        is AsyncImagePainter.State.Error -> true
        else -> false
    }

    val isLoading = when (energyLabelImagePainterState.value) {
        is AsyncImagePainter.State.Loading -> true
        else -> false
    }

    // This call sits in the composable body, so it runs on each recomposition rather than once per
    // state change, and the same state can be logged more than once.
    logEnergyLabelEvent(
        energyLabelImagePainterState.value,
        itemId,
        smallLabelUrl,
        displayComponent,
        LabelType.SMALL,
        onLogEvent
    )

    // Visibility reacts only to errors: Loading, Empty and Success all keep the image shown, and
    // the skeleton appears only during Loading.
    AnimatedVisibility(
        visible = !isError,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
        modifier = modifier
    ) {
        Image(
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
                .let { it.then(if (onClick != null) it.clickable { onClick() } else it) }
                .applySkeleton(
                    visible = isLoading,
                    variant = SkeletonShape.FreeDeliveryVoucher(
                        RoundedCornerShape(
                            CornerSize(0.dp),
                            CornerSize(50),
                            CornerSize(50),
                            CornerSize(0.dp)
                        )
                    ),
                    color = Emphasis.Default
                ),
            painter = energyLabelPainter,
            contentDescription = null,
        )
    }
}

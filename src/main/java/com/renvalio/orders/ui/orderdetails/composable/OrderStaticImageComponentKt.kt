/*
 * Loads a remote image from the model's URL through Coil and draws it, centred, in a full-width
 * box of the given height on the theme background colour. A local drawable is set as the request's
 * error image. The painter's state drives two choices: a tint is applied until loading reaches
 * Success, and the image shrinks to 70% of size on Error. A private function shows the component
 * at 48dp inside the app theme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import drawables.PieIconIds
import app.order.model.OrderTrackingUiModel
import app.theme3.JetThemeValues

@Composable
public fun OrderStaticImageContent(
    uiModel: OrderTrackingUiModel.OrderStaticImageUiModel,
    modifier: Modifier = Modifier,
    size: Dp = 0.dp,
) {
    val context = LocalContext.current
    // If the drawable lookup returns null, the request is built with a null error image.
    val fallbackImage = ContextCompat.getDrawable(context, PieIconIds.ic_pie_uefa_stadium_large)?.asImage()
    val imagePainter: AsyncImagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context).data(uiModel.imageUrl).error(fallbackImage).crossfade(true).build(),
        contentScale = ContentScale.Fit,
    )
    // Collecting the painter state makes the composable recompose as loading moves between states,
    // so the tint and the image size below follow each change.
    val imagePainterState = imagePainter.state.collectAsStateWithLifecycle()
    val backgroundStaticColor = JetThemeValues.colors.background
    Box(
        modifier = modifier.background(backgroundStaticColor).height(size).fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The fallback icon is tinted until the remote image has loaded
        val filterColor: ColorFilter? =
            if (imagePainterState.value is AsyncImagePainter.State.Success) null
            else ColorFilter.tint(JetThemeValues.colors.placeholderTint)
        // On Error the fallback icon is sized to 70% of size, so 48dp gives 33.6dp. Otherwise the
        // image fills the box. With the default size of 0.dp, both the box height and the error
        // icon are zero.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.then(
                if (imagePainterState.value is AsyncImagePainter.State.Error) Modifier.size(size * 0.7f)
                else Modifier.fillMaxSize()
            ).testTag("order_static_image"),
            colorFilter = filterColor,
        )
    }
}

@Composable
private fun OrderStaticImagePreview() {
    JetBridgeTheme(true) {
        OrderStaticImageContent(
            OrderTrackingUiModel.OrderStaticImageUiModel("https://test"),
            Modifier.size(48.dp, 48.dp),
            48.dp,
        )
    }
}

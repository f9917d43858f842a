/*
 * Draws the header of a cross-sell card: a bordered 4:3 thumbnail, a quick-add button over its
 * top-end corner, an optional age-restriction label at its bottom-start, and the dish name below.
 * The image address starts as the raw uri. It is replaced once the suspend compileUriTemplate call
 * returns a sized address, and the painter is rebuilt from that state. Quick-add enablement and
 * clicks pass straight through to CrossSellAddButton.
 */
package app.basket.crosssell

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.image.DimensionFixed
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.privomex.pie2.components.AspectRatio
import com.privomex.pie2.components.PieThumbnail
import com.renvalio.imageprovider.DishImageRequest

/**
 * The caller's modifier applies only to the outer column; the inner box and text get their own
 * modifiers.
 */
@Composable
fun CrossSellCardHeader(
    uri: String,
    name: String,
    compileUriTemplate: suspend (DishImageRequest) -> String,
    isAgeRestricted: Boolean,
    isQuickAddEnabled: Boolean,
    onQuickAdd: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This state is remembered without a key, so when uri changes the previous compiled address
    // stays in use until the new effect finishes.
    var compiledUri by remember { mutableStateOf(uri) }
    // Density is read during composition because the coroutine below cannot read composition
    // locals, but it still needs density for roundToPx.
    val density = LocalDensity.current
    // Resolve the URI template for the thumbnail size in pixels
    LaunchedEffect(uri) {
        // The effect is keyed only on uri, so a new compileUriTemplate lambda or a density change
        // does not resolve the address again.
        with(density) {
            // Dp values are rounded to whole pixels; at density 2.0, 172.dp gives 344 and 50.dp
            // gives 100.
            val dimension = DimensionFixed(172.dp.roundToPx(), 50.dp.roundToPx())
            // Writing the state causes recomposition, which rebuilds the ImageRequest below with
            // the compiled address.
            compiledUri = compileUriTemplate(DishImageRequest(dimension, uri, false))
        }
    }
    val paint = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).data(compiledUri).build()
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box children draw in order, so the button and the label sit on top of the thumbnail.
        Box(
            modifier = Modifier
                .aspectRatio(4 / 3f)
                .border(1.dp, JetThemeValues.colors.border, JetThemeValues.shapes.border),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder is driven by the raw uri rather than the compiled one, so a blank
            // uri shows it whatever the template call returns.
            PieThumbnail(
                null,
                painter = paint,
                128.dp,
                modifier = Modifier.fillMaxSize(),
                aspectRatio = AspectRatio.FourToThree,
                showPlaceholder = uri.isBlank(),
            )
            CrossSellAddButton(
                isEnabled = isQuickAddEnabled,
                onClick = onQuickAdd,
                modifier = Modifier.align(Alignment.TopEnd)
            )
            if (isAgeRestricted) {
                AgeRestrictedLabel(
                    Modifier
                        .padding(JetThemeValues.spacings.labelPadding)
                        .align(alignment = Alignment.BottomStart)
                )
            }
        }
        // Names longer than two lines end in an ellipsis.
        Text(
            text = name,
            color = JetThemeValues.colors.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = JetThemeValues.typography.cardTitle,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.textPadding)
                .padding(horizontal = JetThemeValues.spacings.textPadding)
        )
    }
}

@Preview
@Composable
private fun CrossSellCardHeaderPreview() {
    JetBridgeTheme(true) {
        // An empty uri exercises the placeholder path, and the stub template returns immediately.
        CrossSellCardHeader(
            uri = "",
            name = "Dish ",
            compileUriTemplate = { "" },
            isAgeRestricted = true,
            isQuickAddEnabled = true,
            onQuickAdd = {}
        )
    }
}

/*
 * Draws a white plus icon on a 45-degree secondary gradient, with a shimmer placeholder while
 * loading, and previews its variants. One modifier chain does all the work: optional full height,
 * then placeholder, then a gradient background shaped by attachedShape, then padding and size
 * picked by the flags.
 */
package app.widgets.brirotix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.drawable.Drawables

import com.google.accompanist.placeholder.PlaceholderHighlight

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * The placeholder comes before the background in the chain, so while isLoading is true its shimmer
 * is drawn over both the gradient and the icon.
 */
@Composable
fun BriroTixIconWithBackGround(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isFlatStart: Boolean = false,
    fillMaxHeight: Boolean = true,
    isSmall: Boolean = false,
) {
    JetBridgeTheme(true) {
        Icon(
            modifier = modifier
                .then(
                    if (fillMaxHeight) Modifier.fillMaxHeight()
                    else Modifier
                )
                .placeholder(
                    visible = isLoading,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .background(
                    brush = JetThemeValues.gradients.secondaryLinearGradient45,
                    shape = attachedShape(isFlatStart)
                )
                .run {
                    // Padding comes before size, so the gradient spans icon plus padding. For
                    // example, the default case gives 6dp start, secondary spacing end and 21 + 6
                    // = 27dp height. isSmall wins over isFlatStart here, but the shape still
                    // follows isFlatStart. Under fillMaxHeight with a bounded parent, size yields
                    // to the parent height.
                    if (isSmall) padding(JetThemeValues.spacings.secondary, 3.dp)
                        .size(16.dp)
                    else if (isFlatStart) padding(JetThemeValues.spacings.secondary)
                        .size(21.dp)
                    else padding(6.dp, 3.dp, JetThemeValues.spacings.secondary, 3.dp)
                        .size(21.dp)
                },
            painter = painterResource(Drawables.ic_jet_plus_secondary),
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * Each preview renders one flag combination in the default theme call.
 */
@Preview
@Composable
private fun PreviewDefault() {
    JetBridgeTheme {
        BriroTixIconWithBackGround()
    }
}

@Preview
@Composable
private fun PreviewSmallIcon() {
    JetBridgeTheme {
        BriroTixIconWithBackGround(isSmall = true)
    }
}

@Preview
@Composable
private fun PreviewWithFlatStart() {
    JetBridgeTheme {
        BriroTixIconWithBackGround(isFlatStart = true)
    }
}

@Preview
@Composable
private fun PreviewWithFlatStartAndNoFillMaxHeight() {
    JetBridgeTheme {
        BriroTixIconWithBackGround(isFlatStart = true, fillMaxHeight = false)
    }
}

@Preview
@Composable
private fun PreviewWithPlaceHolder() {
    JetBridgeTheme {
        BriroTixIconWithBackGround(isLoading = true)
    }
}

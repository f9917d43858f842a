package com.renvalio.widgets.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import icons.R
import shape.stripeShape
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import theme.JetTheme

/**
 * A tag showing the passed [content] in a row, either inside a BriroTix signpost or inside a card
 * that starts with a vertical gradient stripe and the BriroTix icon.
 *
 * The content receives a [RowScope].
 *
 * @param isBriroTix shows the BriroTix signpost instead of the card
 * @param modifier the modifier applied to the card when [isBriroTix] is false
 * @param isLoading whether to show a shimmer placeholder over the icon
 * @param content the content placed in the row
 */
@Composable
fun TagWithGradient(
    isBriroTix: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // Both branches render inside this theme call, so one flag switches the whole tag between the
    // signpost and the card.
    JetBridgeTheme(true) {
        if (isBriroTix) {
            // This branch uses only content; modifier, isLoading, the stripe and the icon all
            // belong to the card below.
            BriroTixSignpostWithTextAndModifiableStartCorner { content() }
        } else {
            // The intrinsic max height lets the stripe's fillMaxHeight match the tallest child
            // instead of filling all available height; the tag is never shorter than 20dp.
            Card(
                modifier = modifier
                    .defaultMinSize(minHeight = 20.dp)
                    .height(IntrinsicSize.Max),
                shape = JetTheme.shapes.tag,
                elevation = 0.dp,
            ) {
                // The row background reuses the card's tag shape so its corners line up with the
                // card's clipping.
                Row(
                    modifier = Modifier.background(JetTheme.colors.tagBackground, JetTheme.shapes.tag),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Gradient stripe at the start of the tag
                    Box(
                        Modifier
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        JetTheme.colors.gradientStart,
                                        JetTheme.colors.gradientEnd,
                                    ),
                                ),
                                shape = stripeShape(JetTheme.shapes.tag),
                            )
                            .width(JetTheme.spacings.small.value)
                            .fillMaxHeight(),
                    )
                    // The placeholder comes before the padding, so while loading the shimmer also
                    // covers the start spacing, not only the icon.
                    val iconModifier = Modifier
                        .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                        .padding(start = JetTheme.spacings.small.value)
                    // Tinting with gradientEnd matches the icon to the bottom colour of the
                    // stripe.
                    val colorFilter = ColorFilter.tint(JetTheme.colors.gradientEnd)
                    Image(
                        painter = painterResource(R.drawable.ic_jet_plus),
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = colorFilter,
                    )
                    // Content always follows the stripe and icon in the same row, vertically
                    // centred.
                    content()
                }
            }
        }
    }
}

/**
 * Previews the signpost branch.
 */
@Preview
@Composable
private fun TagWithGradientPreview() {
    TagWithGradient(
        isBriroTix = true,
    ) {
        PreviewStub()
    }
}

/**
 * Previews the card branch with the stripe and icon.
 */
@Preview
@Composable
private fun TagWithGradientOldDesignPreview() {
    TagWithGradient(
        isBriroTix = false,
    ) {
        PreviewStub()
    }
}

@Composable
internal fun PreviewStub() {
    Text(
        "Free delivery available",
        modifier = Modifier.padding(horizontal = JetTheme.spacings.small.value),
        color = JetTheme.colors.text,
        style = JetTheme.typography.body,
    )
}

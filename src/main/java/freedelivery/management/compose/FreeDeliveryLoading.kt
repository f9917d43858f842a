/*
 * Draws a skeleton screen shown while free-delivery content loads: three shimmering placeholder
 * blocks are stacked from the top-left over the screen background. The caller's modifier applies
 * only to the outer column, which always fills the space it is given.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme3.AppTheme

@Composable
fun FreeDeliveryLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Full-width block, 190dp tall, with its shimmer running edge to edge.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.placeholderBackground)
                .fillMaxWidth()
                .height(190.dp)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )

        // Width is capped at 480dp before filling, so on a 1000dp screen it stays 480dp wide.
        // Padding comes before background and placeholder, so the shaped card and shimmer are
        // drawn inset inside the 190dp height.
        Box(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .fillMaxWidth()
                .height(190.dp)
                .padding(AppTheme.spacings.contentPadding)
                .background(AppTheme.colors.placeholderBackground, AppTheme.shapes.cardShape)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )

        // Takes the full width and whatever height the column has left below the two 190dp blocks.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.placeholderBackground)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )
    }
}

@Preview
@Preview(widthDp = 1000)
@Composable
private fun FreeDeliveryLoadingPreview() = JetBridgeTheme(true) {
    FreeDeliveryLoading()
}

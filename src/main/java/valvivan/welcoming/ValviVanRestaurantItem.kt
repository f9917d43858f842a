/*
 * Renders one full-width, bordered row that shows a restaurant's logo next to a fixed caption and
 * the restaurant's name, both taken from an optional JoinRestaurantUiModel. The logo is loaded
 * asynchronously by Coil from an ImageRequest built on the model's logoUrl. The name falls back to
 * an empty string, so a null model still produces a laid-out row.
 */
package valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import app.resources3.DrawableResources
import app.resources4.StringResources2
import theme.JetTheme
import app.ordering.uimodel.JoinRestaurantUiModel

@Composable
fun ValviVanRestaurantItem(
    restaurant: JoinRestaurantUiModel?,
) {
    // Border comes before background in the chain, so the stroke is drawn over the surface fill.
    // Padding comes last, so it insets the contents inside both.
    val containerModifier = Modifier
        .border(1.dp, JetTheme.colors.border, shape = JetTheme.shapes.card)
        .fillMaxWidth()
        .background(color = JetTheme.colors.surface)
        .padding(
            horizontal = JetTheme.spacings.regular.size,
            vertical = JetTheme.spacings.small.size,
        )

    val imageModifier = Modifier
        .size(48.dp)
    // The request is rebuilt on every recomposition from the current Context. Size.ORIGINAL asks
    // Coil to decode at the image's own dimensions rather than the 48dp slot, and crossfade
    // animates the swap from placeholder to loaded image.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(restaurant?.logoUrl)
        .crossfade(true)
        .size(Size.ORIGINAL)
        .build()

    Row(
        modifier = containerModifier,
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.regular.size),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Placeholder and error use the same drawable, so a logo that is still loading and one
        // that failed look identical.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = imageModifier,
            placeholder = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            error = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = StringResources2.group_ordering_join_group_hint_restaurant_title),
                style = JetTheme.typography.caption,
            )
            Text(
                text = restaurant?.restaurantName.orEmpty(),
                style = JetTheme.typography.bodyStrong,
            )
        }
    }
}

@Preview
@Composable
private fun ValviVanWelcomeItemPreview() {
    JetBridgeTheme {
        // Passing null exercises the fallback path, in which the name text renders as an empty
        // string.
        ValviVanRestaurantItem(restaurant = null)
    }
}

/*
 * Draws a restaurant logo in a bordered, rounded box, either as a flat placeholder colour or as an
 * image loaded from the restaurant's logo URL with Coil. CardImageSection always uses the small
 * variant. RestaurantLogo picks padding, shape and size from isSmall: compact spacing, compact
 * shape and 56 dp when true, and regular spacing, regular shape and 64 dp otherwise.
 */
package app.reorder.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import app.display2.DisplayRestaurant2
import app.resources3.DrawableResources
import app.theme3.JetThemeValues

@Composable
fun CardImageSection(
    restaurant: DisplayRestaurant2,
    isPlaceholder: Boolean = false
) {
    RestaurantLogo(restaurant, isPlaceholder, isSmall = true)
}

@Composable
fun RestaurantLogo(
    restaurant: DisplayRestaurant2,
    isPlaceholder: Boolean,
    isSmall: Boolean,
    modifier: Modifier = Modifier
) {
    // In placeholder mode no image request is made; the painter is just a solid theme colour.
    val painter = when {
        isPlaceholder -> ColorPainter(JetThemeValues.colors.logoPlaceholder)
        else -> {
            val context = LocalContext.current
            // The same drawable serves as both placeholder and error image, so a missing or failed
            // logo looks like one still loading. getDrawable can return null, and then there is no
            // placeholder image.
            val placeholder = ContextCompat.getDrawable(context, DrawableResources.iconography_jet_restaurant_logo_placeholder)
                ?.asImage()
            // Size.ORIGINAL loads the image at its own resolution and not at the view size.
            // crossfade fades the image in once it has loaded.
            rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(restaurant.logoUrl.value)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .crossfade(true)
                    .size(Size.ORIGINAL)
                    .build(),
                contentScale = ContentScale.Fit
            )
        }
    }

    // Modifier order matters here. Padding sits outside the border, and clip comes before
    // background, so the background fills only the rounded shape. The final size sets the logo
    // area inside the padding, 56 dp or 64 dp.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(if (isSmall) JetThemeValues.spacings.compact else JetThemeValues.spacings.regular)
            .border(
                width = 1.dp,
                color = JetThemeValues.colors.logoBorder,
                shape = if (isSmall) JetThemeValues.shapes.compact else JetThemeValues.shapes.regular
            )
            .clip(if (isSmall) JetThemeValues.shapes.compact else JetThemeValues.shapes.regular)
            .background(JetThemeValues.colors.logoBackground)
            .size(if (isSmall) 56.dp else 64.dp),
        contentScale = ContentScale.Fit
    )
}

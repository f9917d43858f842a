/*
 * Draws the offline screen's header: a full-width box stacks a 150dp slanted, brand-coloured
 * background under the brand's logo, centred on top of it. The background path is built once per
 * draw size inside drawWithCache and reused on each later draw pass. The logo comes from an
 * exhaustive mapping over Brand and is tinted with the theme's on-brand content colour.
 */
package offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.config2.Brand

import app.resources3.DrawableResources

import app.theme3.ThemeValues

@Composable
fun HeaderWithLogo(brand: Brand) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        OfflineScreenHeaderBackground(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
        )
        // Declared after the background so it draws on top of it. The top app bar window insets
        // pad the logo so it stays clear of the system bar area, and ContentScale.Inside only
        // shrinks an oversized logo, never enlarges it.
        Image(
            painter = painterResource(brand.logoForBrand()),
            contentDescription = null,
            modifier = Modifier.windowInsetsPadding(TopAppBarDefaults.windowInsets),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(ThemeValues.colors.contentOnBrand),
        )
    }
}

@Composable
private fun OfflineScreenHeaderBackground(modifier: Modifier = Modifier) {
    // Captured as a plain value so the cache lambda draws with the colour from the latest
    // composition.
    val backgroundColor = ThemeValues.colors.brandBackground
    Box(
        modifier
            .drawWithCache {
                drawBackgroundWithCache(backgroundColor, this)
            },
    )
}

// Builds a shape whose bottom edge slopes up towards the start by an eighth of the height.
private fun drawBackgroundWithCache(
    color: Color,
    cacheScope: CacheDrawScope,
): DrawResult {
    // Coordinates are in pixels of the drawing area, and 0.dp.value is simply 0f. For a 400px-tall
    // area the last corner lands at y = 400 - 400 / 8 = 350, so the right edge spans the full
    // height while the left edge stops 50px higher.
    val path = Path().apply {
        moveTo(0.dp.value, 0.dp.value)
        lineTo(cacheScope.size.width, 0.dp.value)
        lineTo(cacheScope.size.width, cacheScope.size.height)
        lineTo(0.dp.value, cacheScope.size.height - cacheScope.size.height / 8)
        close()
    }
    // onDrawWithContent only fills the path and never calls drawContent; the box has no children,
    // so nothing is lost.
    return cacheScope.onDrawWithContent {
        drawBackgroundPath(path, color, this)
    }
}

private fun drawBackgroundPath(
    path: Path,
    color: Color,
    contentScope: ContentDrawScope,
) {
    with(contentScope) {
        drawPath(path, color, style = Fill)
    }
}

/**
 * As an expression with no else branch, this when must cover every Brand value, so adding a brand
 * fails to compile until it is given a logo resource.
 */
private fun Brand.logoForBrand(): Int =
    when (this) {
        Brand.Partner -> DrawableResources.jet_logo_menulog
        Brand.Primary -> DrawableResources.jet_logo_just_eat
        Brand.German -> DrawableResources.jet_logo_lieferando
        Brand.Dutch -> DrawableResources.jet_logo_thuisbezorgd
        Brand.Slovak -> DrawableResources.jet_logo_bistro
        Brand.Polish -> DrawableResources.jet_logo_pyszne
        Brand.Benelux -> DrawableResources.jet_logo_takeaway
    }

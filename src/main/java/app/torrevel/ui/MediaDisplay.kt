/*
 * Renders one square media slot of a given size, picking a single source by priority: a Lottie
 * animation from a URL, else a remote image loaded through Coil, else a fallback that defaults to
 * a tinted play icon. MediaDisplay sizes the outer Box and chooses the branch, and each private
 * helper sizes its own content to the same Dp so the child fills the box. Every preview passes
 * null for both URLs, so the previews only ever render fallbacks.
 */
package app.torrevel.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.style.TorrevelTheme
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import holders.Defaults
import app.icons.playArrow

/**
 * The default fallback can read `size` because Kotlin default expressions may use earlier
 * parameters, so the default icon matches the box. A custom fallback gets no size and must size
 * itself.
 */
@Composable
fun MediaDisplay(
    lottieUrl: String?,
    imageUrl: String?,
    size: Dp = 48.dp,
    contentDescription: String? = null,
    fallback: @Composable () -> Unit = {
        DefaultMediaIcon(size)
    },
    modifier: Modifier = Modifier,
    isSvg: Boolean = true,
    iterations: Int = LottieConstants.IterateForever,
    contentScale: ContentScale = ContentScale.Fit
) {
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        // The order sets the priority. A non-blank lottieUrl wins even when imageUrl is also set,
        // and blank strings count as absent. For example, lottieUrl = " " with imageUrl = "a.svg"
        // takes the image branch.
        when {
            // 1. Try Lottie first
            !lottieUrl.isNullOrBlank() -> {
                LottieMediaContent(
                    lottieUrl = lottieUrl,
                    size = size,
                    contentDescription = contentDescription,
                    iterations = iterations
                )
            }

            // 2. Try Image if Lottie is null or blank
            !imageUrl.isNullOrBlank() -> {
                ImageMediaContent(
                    imageUrl = imageUrl,
                    size = size,
                    contentDescription = contentDescription,
                    isSvg = isSvg,
                    contentScale = contentScale
                )
            }

            // 3. Show fallback if both are null or blank
            else -> {
                fallback()
            }
        }
    }
}

@Composable
private fun LottieMediaContent(
    lottieUrl: String,
    size: Dp,
    contentDescription: String?,
    iterations: Int
) {
    // The composition is null until the URL has loaded. Because the branch is chosen from the URL
    // alone, a slow or failed load leaves the box empty rather than showing the fallback.
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(lottieUrl))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(size),
        iterations = iterations
    )
}

@Composable
private fun ImageMediaContent(
    imageUrl: String,
    size: Dp,
    contentDescription: String?,
    isSvg: Boolean,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context)
        .data(imageUrl)
        .apply {
            // The SVG decoder factory is added only when isSvg is true. MediaDisplay passes true
            // by default, so raster sources rely on the caller passing false.
            if (isSvg) {
                decoderFactory(SvgDecoder.Factory())
            }
        }
        .build()

    // Coil loads the request asynchronously; contentScale decides how the decoded image fits the
    // fixed square.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = Modifier.size(size),
        contentScale = contentScale
    )
}

/**
 * The icon is decorative, so it has a null content description. Its tint defaults to the theme's
 * onSurface color, read from whatever theme encloses it at composition time.
 */
@Composable
private fun DefaultMediaIcon(
    size: Dp,
    imageVector: ImageVector = Defaults.holder.playArrow,
    tint: Color = MaterialTheme.colorScheme.onSurface
) {
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.size(size),
        tint = tint
    )
}

// --- Previews ---
@Preview(name = "Small Size (48dp)", showBackground = true)
@Composable
private fun MediaDisplaySmallPreview() {
    // The theme wrapper supplies the MaterialTheme colors that the default icon tint reads.
    TorrevelTheme {
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 48.dp
        )
    }
}

@Preview(name = "Large Size (120dp)", showBackground = true)
@Composable
private fun MediaDisplayLargePreview() {
    TorrevelTheme {
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 120.dp
        )
    }
}

@Preview(name = "Fallback Icon - Default", showBackground = true)
@Composable
private fun MediaDisplayFallbackPreview() {
    TorrevelTheme {
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 64.dp,
        )
    }
}

@Preview(name = "Fallback Icon - Custom", showBackground = true)
@Composable
private fun MediaDisplayCustomFallbackPreview() {
    TorrevelTheme {
        // This fallback sizes itself to 64.dp to match the box, because MediaDisplay does not pass
        // its size into a custom fallback.
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 64.dp,
            fallback = {
                Icon(
                    imageVector = Defaults.holder.playArrow,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        )
    }
}

@Preview(name = "Image Display", showBackground = true)
@Composable
private fun MediaDisplayImagePreview() {
    // Note: In a real scenario, provide a valid imageUrl
    TorrevelTheme {
        // imageUrl is null here too, so this preview shows the fallback icon, not an image.
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 72.dp
        )
    }
}

@Preview(name = "Dark Theme", showBackground = true)
@Composable
private fun MediaDisplayDarkPreview() {
    // With the dark theme, onSurface resolves to the dark scheme's color, so the default icon's
    // tint changes.
    TorrevelTheme(darkTheme = true) {
        MediaDisplay(
            lottieUrl = null,
            imageUrl = null,
            size = 56.dp
        )
    }
}

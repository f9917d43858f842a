/*
 * Loads an image through Coil and draws it with a fade-in driven by the painter's load state. A
 * remembered request goes to the async painter, and a coroutine collects the painter's state flow
 * to move a shared alpha value, which the image reads in its graphics layer after the optional
 * shape clip.
 */
package app.images

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FadeInAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    shape: Shape? = null,
    durationMillis: Int = 220,
    fadeFromMemory: Boolean = false,
    width: Int? = null,
    height: Int? = null,
) {
    val context = LocalContext.current
    // Starts at 0 so nothing shows before the first success, and it is remembered without keys, so
    // it carries over when the model changes.
    val alpha = remember { Animatable(0f) }

    // Give Coil a size hint when both dimensions are known, otherwise load the original size
    val request = remember(model, width, height) {
        // Rebuilt only when model, width or height change; the context is captured but is not a
        // key.
        ImageRequest.Builder(context)
            .data(model)
            .apply {
                if (width != null && height != null) {
                    size(Size(width, height))
                } else {
                    size(Size.ORIGINAL)
                }
            }
            .build()
    }

    val painter = rememberAsyncImagePainter(request)
    val state = painter.state

    // Fade in on success; images served from memory show at once unless fadeFromMemory is set
    LaunchedEffect(state) {
        // collectLatest cancels a running fade when a newer state arrives; any other state leaves
        // alpha as it is, so after Loading it stays at 0.
        painter.state.collectLatest { current ->
            when (current) {
                is AsyncImagePainter.State.Success -> {
                    val src = current.result.dataSource
                    // Sources named MEMORY or MEMORY_CACHE skip the fade; every other source fades
                    // in.
                    val fromMemory = src.name.startsWith("MEMORY", ignoreCase = true)
                    // With fadeFromMemory false, a MEMORY_CACHE hit snaps to 1; with it true, the
                    // same hit fades over durationMillis, 220 ms by default.
                    if (!fadeFromMemory && fromMemory) {
                        alpha.snapTo(1f)
                    } else {
                        // Reset first so the fade always starts from fully transparent, whatever
                        // alpha held before.
                        alpha.snapTo(0f)
                        alpha.animateTo(1f, tween(durationMillis))
                    }
                }
                is AsyncImagePainter.State.Loading -> alpha.snapTo(0f)
                else -> {}
            }
        }
    }

    // Apply shape if provided
    val mod = if (shape != null) modifier.clip(shape) else modifier

    // alpha.value is read inside the graphicsLayer block, so each animation frame updates the
    // layer.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = mod.graphicsLayer { this.alpha = alpha.value },
        contentScale = contentScale
    )
}

/*
 * Decodes a base64 string into a bitmap once per distinct string and draws it fading in. The
 * decoded image lives in remembered state keyed on the string, a launched effect keyed on that
 * image replays the fade, and the draw layer reads the animated alpha.
 */
package app.images

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale

@Composable
fun FadeInBase64Image(
    base64String: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    shape: Shape? = null,
    durationMillis: Int = 220
) {
    val alpha = remember { Animatable(0f) }
    // Decoding reruns only when base64String changes, and any failure becomes null, so nothing is
    // drawn rather than the composition throwing.
    val imageBitmap by remember(base64String) {
        mutableStateOf(runCatching { decodeBase64Image(base64String) }.getOrNull())
    }

    LaunchedEffect(imageBitmap) {
        // Snapping to zero first makes each new image start transparent, even if the previous fade
        // finished or was cut off.
        alpha.snapTo(0f)
        if (imageBitmap == null) return@LaunchedEffect
        alpha.animateTo(1f, tween(durationMillis))
    }

    val finalModifier = shape?.let { modifier.clip(it) } ?: modifier

    imageBitmap?.let { image ->
        Image(
            bitmap = image,
            contentDescription = null,
            modifier = finalModifier.graphicsLayer { this.alpha = alpha.value },
            contentScale = scale
        )
    }
}

fun decodeBase64Image(data: String): ImageBitmap {
    val bytes = Base64.decode(data, Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    // A null from decodeByteArray throws here, and FadeInBase64Image catches that and shows
    // nothing.
    return bitmap!!.asImageBitmap()
}

/*
 * Wraps Coil's remembered async painter for one URL. It attaches a shared round outline drawable
 * as both the error and the fallback image, and passes the caller's optional state callback
 * straight through.
 */
package menu.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.renvalio.imageprovider.RestaurantImageIds

@Composable
fun getAsyncImagePainter(
    finalImageUrl: String,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
): AsyncImagePainter {
    val context = LocalContext.current
    // The drawable is looked up separately for each slot. If ContextCompat returns null, the safe
    // call leaves that slot with no image.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(finalImageUrl)
            .error(
                ContextCompat.getDrawable(
                    context,
                    RestaurantImageIds.restaurant_image_round_outline
                )?.asImage()
            )
            .fallback(
                ContextCompat.getDrawable(
                    context,
                    RestaurantImageIds.restaurant_image_round_outline
                )?.asImage()
            )
            .build(),
        onState = onState
    )
}

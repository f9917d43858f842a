package menu.productdetails.header

import androidx.compose.runtime.State
import coil3.compose.AsyncImagePainter

/**
 * The header image's load state from its painter's state: while the image URL is still being
 * resolved from the template (the resolved URL is empty) the image counts as loading.
 */
internal fun State<AsyncImagePainter.State>.toLoadState(url: String, urlTemplate: String): LoadState =
    when {
        url.isEmpty() && urlTemplate.isNotEmpty() -> LoadState.Loading
        else -> when (value) {
            is AsyncImagePainter.State.Success -> LoadState.Success
            is AsyncImagePainter.State.Error -> LoadState.Error
            else -> LoadState.Loading
        }
    }

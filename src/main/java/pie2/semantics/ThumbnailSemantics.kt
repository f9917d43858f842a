/*
 * Stores a thumbnail's aspect ratio and variant as semantics properties. Both are written through
 * keys in ThumbnailSemanticsKeys in one non-merging semantics block.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ThumbnailAspectRatio
import com.privomex.pie2.components.ThumbnailVariant

/**
 * The typed delegate lets withThumbnail assign the enum directly while the value is stored under
 * the shared key.
 */
var SemanticsPropertyReceiver.thumbnailAspectRatio: ThumbnailAspectRatio by ThumbnailSemanticsKeys.thumbnailAspectRatioKey

var SemanticsPropertyReceiver.thumbnailVariant: ThumbnailVariant by ThumbnailSemanticsKeys.thumbnailVariantKey

@Stable
fun Modifier.withThumbnail(aspectRatio: ThumbnailAspectRatio, variant: ThumbnailVariant): Modifier = semantics(
    mergeDescendants = false,
) {
    thumbnailAspectRatio = aspectRatio
    thumbnailVariant = variant
}

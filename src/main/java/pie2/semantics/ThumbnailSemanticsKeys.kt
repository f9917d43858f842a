/*
 * Holds the semantics keys that tag a thumbnail node with its aspect ratio and its
 * ThumbnailVariant.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AspectRatio
import com.privomex.pie2.components.ThumbnailVariant

@Immutable
object ThumbnailSemanticsKeys {
    val thumbnailAspectRatioKey = SemanticsPropertyKey<AspectRatio>(name = "thumbnail-aspectRatio")
    val thumbnailVariantKey = SemanticsPropertyKey<ThumbnailVariant>(name = "thumbnail-variant")
}

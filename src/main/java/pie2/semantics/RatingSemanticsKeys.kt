/*
 * Declares the semantics keys for a rating's icon size, its RatingState variant and its Float
 * value, named rating-size, rating-variant and rating-value.
 */
package pie2.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.IconSize
import com.privomex.pie2.components.RatingState

object RatingSemanticsKeys {
    val ratingSizeKey = SemanticsPropertyKey<IconSize>("rating-size")
    val ratingVariantKey = SemanticsPropertyKey<RatingState>("rating-variant")
    val ratingValueKey = SemanticsPropertyKey<Float>("rating-value")
}

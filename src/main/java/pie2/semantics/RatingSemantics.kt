/*
 * Builds the accessibility semantics of a star rating from 0 to 5: custom properties for size,
 * variant and value, slider-style progress semantics when the rating is interactive, then a final
 * block that sets the description, the state text and, if interactive, a set-progress action.
 * Adjustments requested through that action are rounded and clamped before being reported through
 * the caller's callback, which decides whether the rating actually changes.
 */
package pie2.semantics

import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import app.ui.AccessibleSlider
import com.privomex.pie2.components.RatingSize
import com.privomex.pie2.components.RatingState
import kotlin.math.roundToInt

var SemanticsPropertyReceiver.ratingSize by RatingSemanticsKeys.ratingSizeKey

var SemanticsPropertyReceiver.ratingVariant by RatingSemanticsKeys.ratingVariantKey

var SemanticsPropertyReceiver.ratingValue by RatingSemanticsKeys.ratingValueKey

@Stable
fun Modifier.rating(
    accessibilityInfo: AccessibleSlider,
    onProgressChange: (Float) -> Unit,
    rating: Float,
    size: RatingSize,
    variant: RatingState,
): Modifier {
    val maxRating = 5
    // Steps counts the values strictly between the range ends, so 4 gives the stops 1 to 4 and,
    // with 0 and 5, six selectable values.
    val progressSteps = maxRating - 1

    return this.semantics {
        applyRatingSemantics(size, variant, rating, this)
    }
        .let { modifier ->
            if (variant is RatingState.InteractiveRating) {
                modifier.progressSemantics(
                    value = rating,
                    valueRange = 0f..maxRating.toFloat(),
                    steps = progressSteps,
                )
            } else {
                modifier
            }
        }
        .clearAndSetSemantics {
            applyRatingClearAndSet(accessibilityInfo, rating, variant, onProgressChange, this)
        }
}

private fun applyRatingSemantics(
    size: RatingSize,
    variant: RatingState,
    rating: Float,
    receiver: SemanticsPropertyReceiver,
) {
    receiver.ratingSize = size
    receiver.ratingVariant = variant
    receiver.ratingValue = rating
}

private fun applyRatingClearAndSet(
    accessibilityInfo: AccessibleSlider,
    rating: Float,
    variant: RatingState,
    onProgressChange: (Float) -> Unit,
    receiver: SemanticsPropertyReceiver,
) {
    // When the accessibility info has no description, none is assigned in this block.
    accessibilityInfo.contentDescription?.let { desc ->
        receiver.contentDescription = desc
    }
    receiver.stateDescription = accessibilityInfo.stateDescription(rating, 5)
    if (variant is RatingState.InteractiveRating) {
        receiver.setProgress { progress ->
            updateRatingProgress(rating, onProgressChange, progress)
        }
    }
}

private fun updateRatingProgress(rating: Float, onProgressChange: (Float) -> Unit, progress: Float): Boolean {
    val newRating =
        progress.roundToInt().coerceIn(0, 5).toFloat()
    return if (newRating != rating) {
        onProgressChange(newRating)
        true
    } else {
        false
    }
}

package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

/**
 * Keeps the content in the layout, so it still sizes its container, but draws nothing and takes
 * it out of focus and accessibility while [loading].
 */
fun Modifier.hideWhileLoading(loading: Boolean): Modifier =
    alpha(if (loading) 0f else 1f).hideFromAccessibilityIf(loading)

/** Marks the element as an indeterminate progress indicator for accessibility services. */
fun Modifier.loadingIndicator(): Modifier =
    semantics { progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate }

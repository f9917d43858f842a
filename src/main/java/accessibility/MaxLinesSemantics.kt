package accessibility

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * How many lines a text is allowed to take, recorded in its semantics (so tests and accessibility
 * tools can read the cap the layout chose).
 */
val MaxLines: SemanticsPropertyKey<Int> = SemanticsPropertyKey("MaxLines")

/** Records the text's line cap under [MaxLines]. */
fun SemanticsPropertyReceiver.setMaxLines(maxLines: Int) {
    this[MaxLines] = maxLines
}

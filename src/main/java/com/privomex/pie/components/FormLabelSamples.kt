package com.privomex.pie.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object FormLabelSamples {
  private const val MAX_CHARS = 20

  /**
   * count is 21 against MAX_CHARS of 20, one over, so the sample sits past the limit that
   * overLimitContentDescription describes.
   */
  val formLabelPreview: @Composable () -> Unit = {
    PieFormLabel(
      text = "Label with a longer text to see how it wraps to a new line",
      optionalText = "Optional",
      trailing = CharacterCounter.Counter(
        count = 21,
        limit = MAX_CHARS,
        underLimitContentDescription = { current -> "$current characters" },
        overLimitContentDescription = { current -> "$current characters over the limit" },
      ),
    )
  }

  /**
   * Wraps the same preview in a Surface to give it the theme background.
   */
  val formLabelBoxPreview: @Composable () -> Unit = {
    Surface {
      formLabelPreview()
    }
  }
}

package com.privomex.pie.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object FormLabelSamples {
  private const val MAX_CHARS = 20

  /**
   * current is 21 against MAX_CHARS of 20, one over, so the sample sits past the limit that
   * formatOverflow describes.
   */
  val formLabelPreview: @Composable () -> Unit = {
    PieFormLabel(
      label = "Label with a longer text to see how it wraps to a new line",
      helperText = "Optional",
      characterCounter = CharacterCounter.Counter(
        current = 21,
        max = MAX_CHARS,
        formatCounter = { current -> "$current characters" },
        formatOverflow = { current -> "$current characters over the limit" },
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

/*
 * Records a progress bar's track and variant, and builds its content description from the form
 * label and optional assistive text; error-state assistive text goes to the error semantics
 * property instead of the description.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.AssistiveTextVariant
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.components.Visibility as ProgressBarTrack
import com.privomex.pie2.components.ButtonColorRole as ProgressBarVariant

/** Progress-bar variant. */
var SemanticsPropertyReceiver.progressBarVariant by ProgressBarKeys.progressBarVariantKey

/** Progress-bar track state. */
var SemanticsPropertyReceiver.progressBarTrack by ProgressBarKeys.progressBarTrackKey

@Stable
public fun Modifier.progressBar(
  label: FormLabel,
  assistiveText: AssistiveTextData?,
  track: ProgressBarTrack,
  variant: ProgressBarVariant,
): Modifier =
  semantics { applyProgressBarSemantics(track, variant, label, assistiveText, receiver = this) }

private fun applyProgressBarSemantics(
  track: ProgressBarTrack,
  variant: ProgressBarVariant,
  label: FormLabel,
  assistiveText: AssistiveTextData?,
  receiver: SemanticsPropertyReceiver,
) {
  with(receiver) {
    progressBarTrack = track
    progressBarVariant = variant

    // The label is always followed by a newline, and assistive text plus another newline is added
    // only for Default or Success; for example, label "Upload" with Success "Done" gives
    // "Upload\nDone\n", and with no assistive text gives just "Upload\n".
    contentDescription = buildString {
      append(label.data.text)

      append('\n')
      assistiveText?.let {
        when (it.variant) {
          AssistiveTextVariant.Default,
          AssistiveTextVariant.Success -> {
            append(it.text)
            append('\n')
          }

          // Error text is not appended, so label "Upload" with Error "Failed" yields "Upload\n"
          // and the failure is carried by the error property.
          AssistiveTextVariant.Error -> error(it.text)
        }
      }
    }
  }
}

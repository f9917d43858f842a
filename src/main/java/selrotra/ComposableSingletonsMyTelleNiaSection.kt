/*
 * Holds one stored composable lambda that shows MyTelleNiaSectionPreview with sampleSection.
 */
package selrotra

import androidx.compose.runtime.Composable

public object ComposableSingletonsMyTelleNiaSection {
  val lambda1: @Composable () -> Unit =
      @Composable {
    MyTelleNiaSectionPreview(sampleSection)
  }
}

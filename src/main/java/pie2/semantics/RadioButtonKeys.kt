package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Bundled semantic keys for radio button variational axes. */
@Immutable
internal object RadioButtonKeys {
  /**
   * Tracks whether the radio button is in an error state.
   */
  val radioButtonErrorStateKey = SemanticsPropertyKey<Boolean>("radioButton-errorState")
}

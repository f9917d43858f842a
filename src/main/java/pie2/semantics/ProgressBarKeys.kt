/*
 * Declares the semantics keys for a progress bar's variant and track; both are typed by the
 * aliased imports, which ProgressBarSemantics repeats so its delegated properties take the same
 * types.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.Visibility as ProgressBarTrack
import com.privomex.pie2.components.ButtonColorRole as ProgressBarVariant

/** Bundled semantic keys for progress bar variational axes. */
@Immutable
internal object ProgressBarKeys {
  val progressBarVariantKey = SemanticsPropertyKey<ProgressBarVariant>("progressBar-variant")
  val progressBarTrackKey = SemanticsPropertyKey<ProgressBarTrack>("progressBar-track")
}

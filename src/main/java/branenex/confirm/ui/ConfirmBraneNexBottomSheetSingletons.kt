/*
 * Holds one lambda that draws a full-width, indeterminate linear progress bar as a lazy list item.
 */
package branenex.confirm.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ConfirmBraneNexBottomSheetSingletons {
  /**
   * Callers all get this same stored lambda instance rather than a new one per call.
   */
  val progressIndicatorItemLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}

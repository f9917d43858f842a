/*
 * Supplies false and then true, so each parameterized preview renders in both states.
 */
package com.privomex.plus.credit.ui.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewProvider : PreviewParameterProvider<Boolean> {
  override val values: Sequence<Boolean> = sequenceOf(
    false, true
  )
}

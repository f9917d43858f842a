/*
 * Supplies the two Boolean values, true then false, so a preview renders once for each value.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class BooleanPreviewProvider : PreviewParameterProvider<Boolean> {
    override val values = sequenceOf(true, false)
}

/*
 * Supplies IndicatorShape preview parameters, but its sequence is empty, so it yields none.
 */
package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class PreviewStateProvider : PreviewParameterProvider<IndicatorShape> {
    override val values: Sequence<IndicatorShape> = emptySequence()
}

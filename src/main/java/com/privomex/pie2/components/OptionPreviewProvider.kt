/*
 * Supplies ListItemVariant preview parameters; its sequence is empty, so it yields no values.
 */
package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class OptionPreviewProvider : PreviewParameterProvider<ListItemVariant> {
    override val values: Sequence<ListItemVariant> = emptySequence()
}

/*
 * Preview parameter provider over lists of enum entries; its sequence is empty, so previews using
 * it receive no values.
 */
package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.enums.EnumEntries

internal class PreviewItemsProvider: PreviewParameterProvider<EnumEntries<*>> {
    override val values: Sequence<EnumEntries<*>> = emptySequence()
}

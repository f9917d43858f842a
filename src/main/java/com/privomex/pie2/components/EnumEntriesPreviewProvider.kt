/*
 * Gives Compose previews the full entry lists of two IconTagVariant enums, one sequence element
 * per enum, so a preview can show each of their constants.
 */
package com.privomex.pie2.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.enums.EnumEntries
import kotlin.enums.enumEntries

internal class EnumEntriesPreviewProvider : PreviewParameterProvider<EnumEntries<*>> {
    override val values: Sequence<EnumEntries<*>> =
        sequenceOf(
            enumEntries<IconTagVariant.StatusColor>(),
            enumEntries<IconTagVariant.ButtonVariant>(),
        )
}

/*
 * Supplies one null and one named invitee, so both warning texts get previewed.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class AgeRestrictedItemPreviewProvider : PreviewParameterProvider<String?> {
    override val values: Sequence<String?> = sequenceOf(null, "Bob")
}

/*
 * Displays a row that acts as a checkbox for expanding or collapsing content. The caller owns the
 * state. isChecked picks both the label text and the chevron direction, and toggleable reports the
 * inverted value through onToggleChanged. The caller must feed that value back into isChecked,
 * otherwise the label and icon stay as they were.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import drawables.PieIconIds
import com.renvalio.app.R.string as StringRes

/**
 * Displays a toggle row with a "Show more" / "Show less" label and a matching chevron.
 * Intended to use in the how it works modal.
 */
@Composable
internal fun TelleNiaHowItWorksToggle(
    isChecked: Boolean,
    onToggleChanged: (Boolean) -> Unit,
) = Row(
    modifier = Modifier.toggleable(value = isChecked, role = Role.Checkbox, onValueChange = onToggleChanged),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
) {
    // Checked shows "less" and unchecked shows "more", so true means the content is expanded.
    Text(
        text = if (isChecked) {
            stringResource(StringRes.weldetor_shared_info_modal_show_less)
        } else {
            stringResource(StringRes.weldetor_shared_info_modal_show_more)
        },
        modifier = Modifier.padding(end = 2.dp),
        color = JetThemeValues.colors.primary,
        style = JetThemeValues.typography.labelMedium,
    )

    // An up chevron pairs with the expanded state and a down chevron with the collapsed state,
    // matching the label above.
    val imageVector = if (isChecked) {
        ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_up)
    } else {
        ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_down)
    }

    // The content description is null, so accessibility services rely on the text label and the
    // checkbox role of the row.
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        tint = JetThemeValues.colors.primary,
    )
}

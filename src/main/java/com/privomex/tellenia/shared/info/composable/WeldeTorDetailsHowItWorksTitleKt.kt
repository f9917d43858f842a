/*
 * Shows the how-it-works subtitle in a row, with an optional toggle after it whose checked state
 * and change callback come from the caller.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues

@Composable
fun WeldeTorDetailsHowItWorksTitle(
        showToggle: Boolean,
        toggleChecked: Boolean,
        onToggleChanged: (Boolean) -> Unit,
) {
    Row {
        // Weight 1 makes the text take all the width the toggle leaves, which pushes the toggle to
        // the end of the row.
        Text(
                text = stringResource(StringRes.weldetor_shared_info_modal_subtitle),
                modifier = Modifier.weight(1.0f),
                color = JetThemeValues.colors.foreground,
                style = JetThemeValues.typography.subtitle
        )
        if (showToggle) {
            TelleNiaHowItWorksToggle(toggleChecked, onToggleChanged)
        }
    }
}

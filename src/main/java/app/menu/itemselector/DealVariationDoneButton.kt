/*
 * Shows one primary button in a padded, full-width row. The enabled flag decides whether the
 * button can be pressed, and a press calls the caller's listener.
 */
package app.menu.itemselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ComponentSize2 as PieSize
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.ButtonVariant
import app.resources4.StringResources2 as StringResources
import app.theme3.JetThemeValues

@Composable
fun DealVariationDoneButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onDoneButtonClickListener: () -> Unit
) {
    // Maps the Boolean onto the component's toggle state, so only the Enabled and Disabled states
    // are ever produced here.
    val state = if (enabled) LoadableToggleState.Enabled else LoadableToggleState.Disabled
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(JetThemeValues.spacings.containerPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        PieButton(
            label = stringResource(id = StringResources.stadium_map_dialog_button_text),
            onClick = onDoneButtonClickListener,
            variant = ButtonVariant.PrimaryAlternative,
            size = PieSize.SmallExpressive,
            toggleState = state
        )
    }
}

/*
 * Draws one settings row with a localised title and a trailing toggle. The row keeps no state of
 * its own, so the caller must store the new value and pass it back in as isOn.
 */
package assistant.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.ListItemTrailingContent

@Composable
fun PersonaliseRecommendationsSwitch(
    titleRes: Int, isOn: Boolean, isDisabled: Boolean, switchAction: (Boolean) -> Unit, modifier: Modifier = Modifier, checkable: Boolean = false
) {
    // The row is enabled only when isDisabled is false, and the toggle hands its new Boolean
    // straight to switchAction.
    PieListItem(
        primaryText = stringResource(titleRes),
        modifier = modifier,
        enabled = !isDisabled,
        trailingContent = ListItemTrailingContent.Toggle(
            selected = isOn,
            onClick = { switchAction(it) }
        )
    )
}

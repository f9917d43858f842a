/*
 * Wraps PieIconButton as an extra-small outlined plus icon for adding to the basket, with a
 * localized content description for screen readers. The Boolean isEnabled is mapped onto
 * ControlState. The caller's modifier is forwarded unchanged, which lets the card header pin the
 * button to its thumbnail's top-end corner.
 */
package app.basket.crosssell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton

@Composable
fun CrossSellAddButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PieIconButton(
        icon = IconContent.AccessibleIcon(
            painter = IconContent.ResourceIcon(PieIconIds.ic_pie_functionality_plus).painter,
            contentDescription = stringResource(StringResources2.add_to_basket)
        ),
        size = IconButtonSize.ExtraSmall,
        variant = ButtonKind.Outline,
        modifier = modifier,
        onClick = onClick,
        state = if (isEnabled) ControlState.Enabled else ControlState.Disabled,
    )
}

@Preview
@Composable
private fun CrossSellAddButtonPreview() {
    // Only the enabled state is previewed.
    JetBridgeTheme(true) { CrossSellAddButton(isEnabled = true, onClick = {}) }
}

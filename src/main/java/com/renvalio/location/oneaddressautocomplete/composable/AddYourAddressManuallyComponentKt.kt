/*
 * Renders a full-width transparent column with a divider and one clickable multi-line list item
 * that offers to add an address manually, with a decorative plus icon on the left and a chevron on
 * the right. Tapping the item calls the caller's callback, and the component keeps no state of its
 * own. A private preview wraps it in the app theme with an empty callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListAction
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.ListItemTrailingContent
import com.privomex.pie2.components.ListItemVariant
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.painterRes
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import locationres.R

/**
 * This composable is stateless, so the caller decides what onAddYourAddressClicked does. The
 * passed modifier applies only to the outer column, while the list item gets its own fresh
 * transparent background modifier.
 */
@Composable
public fun AddYourAddressManuallyComponent(
    modifier: Modifier = Modifier,
    onAddYourAddressClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider sits above the item, and showDivider = false turns off the item's own
        // divider, so only this one line separates it from the content above.
        PieDivider()
        PieListItem(
            primaryText = stringResource(id = R.string.one_address_autocomplete_cant_find_your_address_title),
            secondaryText = stringResource(id = R.string.one_address_autocomplete_cant_find_your_address_subtitle),
            modifier = Modifier.background(Color.Transparent),
            leadingContent = ListItemLeadingContent.Icon(
                icon = IconContent.DecorativeIcon(
                    painterRes(PieIconIds.ic_pie_functionality_plus_circle)
                )
            ),
            trailingContent = ListItemTrailingContent.Icon(
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(id = PieIconIds.ic_pie_chevron_chevron_right),
                    contentDescription = stringResource(R.string.one_address_autocomplete_cant_find_your_address_subtitle)
                )
            ),
            action = ListAction.Clickable(onClick = { onAddYourAddressClicked() }),
            showDivider = false,
            variant = ListItemVariant.MultiLine
        )
    }
}

@Composable
private fun AddYourAddressManuallyComponentPreview() {
    JetBridgeTheme(true) {
        AddYourAddressManuallyComponent(
            onAddYourAddressClicked = {}
        )
    }
}

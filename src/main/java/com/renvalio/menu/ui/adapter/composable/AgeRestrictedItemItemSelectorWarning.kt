/*
 * Shows a padded warning banner for age-restricted items. The banner text names the invitee when
 * one is given and is generic otherwise. The private preview below takes each value from
 * AgeRestrictedItemPreviewProvider and renders the banner inside the app theme and a Surface.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources4.StringResources2 as StringResources
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import com.renvalio.widgets.composable.WarningMessage
import theme.JetTheme

@Composable
fun AgeRestrictedItemItemSelectorWarning(
    modifier: Modifier = Modifier,
    inviteeName: String? = null,
) {
    Column(
        modifier = modifier.padding(JetTheme.spacings.containerPadding.size),
    ) {
        // A non-null inviteeName is formatted into the invitee string, so "Bob" gives the named
        // message. The elvis fallback runs only when inviteeName is null, and then the generic
        // description is used.
        val message = inviteeName?.let {
            stringResource(
                StringResources.menu_restricted_item_item_selector_invitee_warning_description,
                inviteeName,
            )
        } ?: stringResource(StringResources.menu_restricted_item_item_selector_warning_description)

        // The icon, tint, body and title colours all come from the warning palette. The icon is
        // always shown.
        WarningMessage(
            warningMessage = message,
            backgroundColor = JetTheme.colors.containerWarning,
            showIcon = true,
            iconRes = DrawableIds.ic_pie_alert_info_alert_triangle_large,
            iconTint = JetTheme.colors.iconWarning,
            bodyStyle = JetTheme.typography.body.copy(color = JetTheme.colors.warningText),
            titleColor = JetTheme.colors.warningText,
        )
    }
}

/**
 * Renders once per provider value: first with null, then with "Bob".
 */
@Composable
private fun AgeRestrictedItemWarningPreview(
    @PreviewParameter(AgeRestrictedItemPreviewProvider::class) inviteeName: String?,
) {
    JetBridgeTheme {
        Surface {
            AgeRestrictedItemItemSelectorWarning(inviteeName = inviteeName)
        }
    }
}

/*
 * Renders the settings screen's closing rows: logout, account deletion and the app version label,
 * each driven by a SettingsSection value that carries its click handler. The logout and delete
 * rows go through the shared SectionRow and SectionDivider helpers, passing an icon, a localized
 * label, the section's onClick and a fixed test tag. The version widget builds its own
 * surface-colored column from JetThemeValues colors, spacings and typography. Private previews
 * wrap each widget in JetBridgeTheme with no-op click handlers.
 */
package settings.ui.compose

import account.settings.SettingsSection
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import resources.SettingsStrings

/**
 * Wraps the single logout row in a Column, so the caller's modifier applies to the row only.
 */
@Composable
internal fun LogOutSectionWidget(
    displayLogoutSection: SettingsSection.DisplayLogoutSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        SectionRow(
            PieIconIds.ic_pie_functionality_log_out,
            stringResource(SettingsStrings.main_settings_option_logout),
            displayLogoutSection.onClick,
            "settings_test_tag_log_out",
        )
    }
    // The divider sits below the column, not inside it
    SectionDivider()
}

@Composable
internal fun DeleteAccountWidget(
    displayDeleteAccountSection: SettingsSection.ActionSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Both account kinds share the trash icon and the test tag, so UI tests find the delete
        // row the same way; only the label string differs between guest and native or social
        // sections.
        when (displayDeleteAccountSection) {
            is SettingsSection.ActionSection.GuestActionSection -> SectionRow(
                PieIconIds.ic_pie_functionality_trash,
                stringResource(SettingsStrings.settings_delete_guest_session),
                displayDeleteAccountSection.onClick,
                "settings_test_tag_delete_account",
            )

            is SettingsSection.ActionSection.NativeOrSocialActionSection -> SectionRow(
                PieIconIds.ic_pie_functionality_trash,
                stringResource(SettingsStrings.main_settings_option_delete_account),
                displayDeleteAccountSection.onClick,
                "settings_test_tag_delete_account",
            )
        }
        // Here the divider sits inside the column, so the caller's modifier covers it too.
        SectionDivider()
    }
}

@Composable
internal fun AppVersionNumberWidget(
    displayAppVersionNumberSection: SettingsSection.DisplayAppVersionNumberSection,
    modifier: Modifier = Modifier,
) {
    val jetColor = JetThemeValues.colors
    val jetSpacings = JetThemeValues.spacings

    // Fills the width with the surface color and pads the sides by medium and the bottom by small.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .background(jetColor.surface)
            .padding(
                start = jetSpacings.medium,
                end = jetSpacings.medium,
                bottom = jetSpacings.small
            )
    ) {
        Spacer(
            Modifier.defaultMinSize(minWidth = 48.dp)
        )
        // Aligning CenterHorizontally overrides the column's Start alignment for this text only;
        // the whole label is the tap target for the section's onClick.
        Text(
            text = displayAppVersionNumberSection.version,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .clickable(
                    enabled = true,
                    onClick = displayAppVersionNumberSection.onClick
                ),
            color = jetColor.onSurface,
            style = JetThemeValues.typography.bodyMedium
        )
        // Together with the column's bottom padding, this leaves twice jetSpacings.small beneath
        // the version text.
        Spacer(Modifier.height(jetSpacings.small))
    }
}

@Preview
@Composable
private fun LogOutSectionWidget_CombinedPreviews() {
    JetBridgeTheme(true) {
        LogOutSectionWidget(
            displayLogoutSection = SettingsSection.DisplayLogoutSection(onClick = { }),
        )
    }
}

/**
 * The two delete previews cover one ActionSection subtype each, so both when branches get
 * rendered.
 */
@Preview
@Composable
private fun DeleteAccountWidget_NativeOrSocial_CombinedPreviews() {
    JetBridgeTheme(true) {
        DeleteAccountWidget(
            displayDeleteAccountSection = SettingsSection.ActionSection.NativeOrSocialActionSection(onClick = { }),
        )
    }
}

@Preview
@Composable
private fun DeleteAccountWidget_Guest_CombinedPreviews() {
    JetBridgeTheme(true) {
        DeleteAccountWidget(
            displayDeleteAccountSection = SettingsSection.ActionSection.GuestActionSection(onClick = { }),
        )
    }
}

@Preview
@Composable
private fun AppVersionNumberWidget_CombinedPreviews() {
    // The version is a sample string; the widget shows whatever text the section carries.
    JetBridgeTheme(true) {
        AppVersionNumberWidget(
            displayAppVersionNumberSection = SettingsSection.DisplayAppVersionNumberSection(
                version = "1.0.0.8.0",
                onClick = { }
            ),
        )
    }
}

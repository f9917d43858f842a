/*
 * Renders the useful-links part of settings from a DisplayLinksSection by mapping each item type
 * to a SectionRow with its own icon, label, click callback and test tag. Rows follow the order of
 * the section's items list, so the caller decides the ordering. A preview composable and a sample
 * builder supply one item of each of the four kinds.
 */
package settings.ui.compose

import account.settings.BusinessMenuItem.CorporateOrderingItem
import account.settings.BusinessMenuItem.CourierItem
import account.settings.BusinessMenuItem.LegalItem
import account.settings.BusinessMenuItem.PartnerItem
import account.settings.SettingsSection.DisplayLinksSection
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import resources.SettingsStrings

/**
 * Useful links block: a title, one row per link item and a closing divider.
 */
@Composable
fun LinksSectionWidget(
    displayLinksSection: DisplayLinksSection,
    modifier: Modifier = Modifier
) {
    // The outer test tag lets UI tests find the whole block, while each row also carries its own
    // tag.
    Column(
        modifier = modifier.testTag("settings_test_tag_useful_links"),
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(stringResource(SettingsStrings.settings_useful_links))
        // An empty items list renders only the title and divider, and repeated items render
        // repeated rows.
        displayLinksSection.items.forEach { item ->
            when (item) {
                is LegalItem -> SectionRow(PieIconIds.ic_pie_misc_law, stringResource(
                    SettingsStrings.settings_legal_data_privacy), item.onClick, "settings_test_tag_legal")
                is CorporateOrderingItem -> SectionRow(PieIconIds.ic_pie_corporate_office, stringResource(
                    SettingsStrings.main_settings_option_corporate_ordering), item.onClick, "settings_test_tag_corpo_ordering")
                is CourierItem -> SectionRow(PieIconIds.ic_pie_travel_transport_moped, stringResource(
                    SettingsStrings.settings_sign_up_courier), item.onClick, "settings_test_tag_courier")
                is PartnerItem -> SectionRow(PieIconIds.ic_pie_restaurant_restaurant, stringResource(
                    SettingsStrings.main_settings_option_partner_with_us), item.onClick, "settings_test_tag_partner")
            }
        }
        SectionDivider()
    }
}

/**
 * Preview wrapper that draws the sample section inside JetBridgeTheme and a Surface.
 */
@Composable
private fun LinksSectionWidget_CombinedPreviews() {
    JetBridgeTheme(true) {
        Surface {
            LinksSectionWidget(displayLinksSection = sampleLinksSection())
        }
    }
}

/**
 * Builds a section with one item of each kind and no-op click handlers, in the order legal,
 * courier, corporate, partner.
 */
fun sampleLinksSection(): DisplayLinksSection {
    return DisplayLinksSection(
        items = listOf(
            LegalItem(onClick = {}),
            CourierItem(onClick = {}),
            CorporateOrderingItem(onClick = {}),
            PartnerItem(onClick = {})
        )
    )
}

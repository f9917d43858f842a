/*
 * Renders the app block of a settings screen as a column: a title, one row for each menu item in
 * list order, and then a divider. Each item kind maps to a fixed icon, label resource and test
 * tag. The item's own onClick goes straight to its row, so the widget holds no state of its own. A
 * private composable draws the widget inside the theme and a Surface, using the sample section
 * that createDisplayAppSection builds.
 */
package settingsui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import drawables.PieIconIds
import account.settings.SettingsMenuItem
import account.settings.SettingsSection
import resources.SettingsStrings
import app.theme.JetBridgeTheme
import settings.ui.compose.FlagSectionRow
import settings.ui.compose.SectionDivider
import settings.ui.compose.SectionRow
import settings.ui.compose.SectionTitle

/**
 * An empty items list still draws the title and the divider, with no rows between them.
 */
@Composable
fun AppSectionWidget(displayAppSection: SettingsSection.DisplayAppSection, modifier: Modifier = Modifier) {
  // The caller's modifier is extended with the section test tag, so UI tests can find the whole
  // block under one tag.
  Column(
    modifier = modifier.testTag("settings_test_tag_app_section")
  ) {
    SectionTitle(text = stringResource(SettingsStrings.main_settings_option_settings))
    // Rows follow the order of items exactly, and a repeated item draws a repeated row.
    displayAppSection.items.forEach { item ->
      when (item) {
        is SettingsMenuItem.CountryItem -> {
          // Only the country row shows a flag and a second string: the country name is looked up
          // from the item's own resource id, while the label stays fixed.
          FlagSectionRow(
            flagRes = item.flagResourceId,
            textMain = stringResource(SettingsStrings.settings_country),
            onClick = item.onClick,
            countryName = stringResource(item.countryNameResourceId),
            testTag = "settings_test_tag_country_section"
          )
        }
        is SettingsMenuItem.LocationServicesItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_location_geolocation,
            textMain = stringResource(SettingsStrings.main_settings_option_location_services),
            onClick = item.onClick,
            testTag = "settings_test_tag_location_services"
          )
        }
        is SettingsMenuItem.LanguageItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_language_language,
            textMain = stringResource(SettingsStrings.settings_language),
            onClick = item.onClick,
            testTag = "settings_test_tag_language"
          )
        }
        is SettingsMenuItem.NotificationsItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_notifications_notification,
            textMain = stringResource(SettingsStrings.settings_notifications),
            onClick = item.onClick,
            testTag = "settings_test_tag_notifications"
          )
        }
        is SettingsMenuItem.AppThemeItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_misc_paintbrush,
            textMain = stringResource(SettingsStrings.main_settings_option_app_theme),
            onClick = item.onClick,
            testTag = "settings_test_tag_theme"
          )
        }
        is SettingsMenuItem.DeleteAppDataItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_misc_ballot_box,
            textMain = stringResource(SettingsStrings.settings_delete_app_data),
            onClick = item.onClick,
            testTag = "settings_test_tag_delete_app_data"
          )
        }
        is SettingsMenuItem.AlcoholExclusionItem -> {
          SectionRow(
            iconRes = PieIconIds.ic_pie_agelimit_over_18_filled,
            textMain = stringResource(SettingsStrings.main_settings_option_self_exclusion),
            onClick = item.onClick,
            testTag = "settings_test_tag_alcohol"
          )
        }
        is SettingsMenuItem.DebugItem -> {
          // No testTag is passed to this row, unlike every other row, so it gets whatever
          // SectionRow uses when that argument is left out.
          SectionRow(
            iconRes = PieIconIds.ic_pie_technology_bug,
            textMain = stringResource(SettingsStrings.settings_debug),
            onClick = item.onClick
          )
        }
      }
    }
    // The divider comes after the loop, so it always closes the section, even when there are no
    // items.
    SectionDivider()
  }
}

/**
 * This composable is private and only wraps the widget in JetBridgeTheme, called with true, and a
 * Surface around the sample data.
 */
@Composable
private fun AppSectionWidget_CombinedPreviews() {
  JetBridgeTheme(true) {
    Surface {
      AppSectionWidget(displayAppSection = createDisplayAppSection())
    }
  }
}

// Sample section with every item kind and no-op click handlers, used by the preview.
fun createDisplayAppSection(): SettingsSection.DisplayAppSection {
  // This sample holds one item of each kind that the when branches on, so all eight rows appear in
  // the order listed.
  val items = listOf(
    SettingsMenuItem.CountryItem(
      flagResourceId = PieIconIds.ic_pie_flag_united_kingdom,
      countryNameResourceId = SettingsStrings.main_settings_option_country_switch,
      onClick = {}
    ),
    SettingsMenuItem.LocationServicesItem(onClick = {}),
    SettingsMenuItem.LanguageItem(onClick = {}),
    SettingsMenuItem.NotificationsItem(onClick = {}),
    SettingsMenuItem.AppThemeItem(onClick = {}),
    SettingsMenuItem.DeleteAppDataItem(onClick = {}),
    SettingsMenuItem.AlcoholExclusionItem(onClick = {}),
    SettingsMenuItem.DebugItem(onClick = {})
  )
  return SettingsSection.DisplayAppSection(items = items)
}

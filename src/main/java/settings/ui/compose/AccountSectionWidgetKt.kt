/*
 * Renders the account block of the settings screen as a column: an optional title, one row per
 * menu item in list order, then a divider. Each item type maps to a fixed icon, text and test tag.
 * Credit and LanraLia items use a balance row that also shows their status, while the others use a
 * plain row. The previews below feed sample sections into the widget inside the app theme.
 */
package settings.ui.compose

import account.settings.AccountMenuItem.AddressesItem
import account.settings.AccountMenuItem.CreditItem
import account.settings.AccountMenuItem.LanraLiaItem
import account.settings.AccountMenuItem.PersonalDetailsItem
import account.settings.AccountMenuItem.PlusMembershipItem
import account.settings.SettingsSection.ItemsSection
import account.settings.SettingsSection.ItemsSection.NativeOrSocialItemsSection
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.JetBridgeTheme
import app.ui.drawable.Drawables
import drawables.PieIconIds
import resources.SettingsStrings
import kotlin.NoWhenBranchMatchedException
import kotlin.collections.listOf

@Composable
public fun AccountSectionWidget(displayAccountSection: ItemsSection, modifier: Modifier = Modifier.Companion): Unit {
  // The column's tag lets UI tests find the whole section, and each row carries its own tag for
  // finer lookups.
  Column(modifier = modifier.testTag("settings_test_tag_account_section_widget"), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Only this section subtype gets a heading. Any other ItemsSection draws its rows without one.
    if (displayAccountSection is NativeOrSocialItemsSection) {
      SectionTitle(text = stringResource(SettingsStrings.settings_your_account))
    }
    // An empty item list still draws the title (when applicable) and the divider, with nothing
    // between them.
    for (item in displayAccountSection.items) {
      if (item is PersonalDetailsItem) {
        SectionRow(iconRes = PieIconIds.ic_pie_people_user, textMain = stringResource(SettingsStrings.settings_personal_information), onClick = item.onClick, testTag = "settings_test_tag_personal_info")
      } else if (item is AddressesItem) {
        SectionRow(iconRes = PieIconIds.ic_pie_location_location_pin, textMain = stringResource(SettingsStrings.main_settings_option_delivery_addresses), onClick = item.onClick, testTag = "settings_test_tag_delivery_address")
      } else if (item is CreditItem) {
        BalanceSectionRow(iconRes = PieIconIds.ic_pie_pay_account_credit, textMain = stringResource(SettingsStrings.settings_account_credit), onClick = item.onClick, balanceStatus = item.status, testTag = "settings_test_tag_account_credit")
      } else if (item is LanraLiaItem) {
        // This row's text comes from the item's own label rather than a string resource, unlike
        // every other row here.
        BalanceSectionRow(iconRes = PieIconIds.ic_pie_pay_benelux_pay, textMain = item.label, onClick = item.onClick, balanceStatus = item.status, testTag = "settings_test_tag_jet_pay")
      } else if (item is PlusMembershipItem) {
        // A hidden plus management row is skipped
        if (item.hideManagement) {
          // Items after the plus item in the list are still drawn.
          continue
        }
        // brandPlusName fills a placeholder in the manage string. The preview passes "Foodly+" as
        // this value.
        SectionRow(iconRes = Drawables.ic_jet_plus, textMain = stringResource(SettingsStrings.settings_plus_manage, item.brandPlusName), onClick = item.onClick, testTag = "settings_test_tag_plus_membership_management")
      } else {
        // An item type with no branch above fails at composition time, so a new AccountMenuItem
        // subtype needs its own branch here.
        throw NoWhenBranchMatchedException()
      }
    }
    // The divider is drawn after the loop even when every row was skipped.
    SectionDivider()
  }
}

@Preview
@Composable
private fun Preview_AccountSectionWidget_Guest() {
  JetBridgeTheme(true) {
    Surface {
      AccountSectionWidget(NativeOrSocialItemsSection(listOf(PersonalDetailsItem {}, AddressesItem {})))
    }
  }
}

@Composable
private fun Preview_AccountSectionWidget() {
  JetBridgeTheme(true) {
    Surface {
      AccountSectionWidget(NativeOrSocialItemsSection(listOf(PersonalDetailsItem {}, AddressesItem {})))
    }
  }
}

@Preview
@Composable
private fun Preview_LanraLia_Loading() {
  JetBridgeTheme(true) {
    Surface {
      AccountSectionWidget(NativeOrSocialItemsSection(listOf(PersonalDetailsItem {}, AddressesItem {})))
    }
  }
}

@Preview
@Composable
private fun Preview_LanraLia_Unavailable() {
  JetBridgeTheme(true) {
    Surface {
      AccountSectionWidget(NativeOrSocialItemsSection(listOf(PersonalDetailsItem {}, AddressesItem {})))
    }
  }
}

@Preview
@Composable
private fun Preview_ManageMyRenvaLioPlus(@PreviewParameter(provider = BooleanPreviewProvider::class) isPlusUser: Boolean) {
  JetBridgeTheme(true) {
    Surface {
      AccountSectionWidget(NativeOrSocialItemsSection(listOf(PersonalDetailsItem {}, AddressesItem {}, PlusMembershipItem("Foodly+", {}, isPlusUser))))
    }
  }
}

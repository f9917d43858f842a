/*
 * Defines fixed sample renderings of AccountSectionWidget, each with hard-coded items and no-op
 * click handlers. Each private lambda builds one section state: a guest section, or a
 * native-or-social section whose credit rows show Available amounts, Loading or Unavailable. Each
 * public lambda only wraps its private partner in a material3 Surface. The public lambdas are the
 * only members outside code can reach.
 */
package settings.ui.compose

import account.settings.AccountMenuItem
import account.settings.CreditStatus
import account.settings.SettingsSection
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object AccountSectionWidgetSingletons {
    /**
     * Native-or-social section with all four rows. Both credit-style rows carry an Available
     * status with a fixed amount string, so the filled-in balance case is rendered.
     */
    private val accountSectionWithItems: @Composable (() -> Unit) = {
        AccountSectionWidget(
            displayAccountSection = SettingsSection.ItemsSection.NativeOrSocialItemsSection(
                items = listOf(
                    AccountMenuItem.PersonalDetailsItem(onClick = {}),
                    AccountMenuItem.AddressesItem(onClick = {}),
                    AccountMenuItem.CreditItem(
                        status = CreditStatus.Available("£2.04"),
                        onClick = {},
                    ),
                    AccountMenuItem.LanraLiaItem(
                        label = "Acme Wallet",
                        status = CreditStatus.Available("£21.37"),
                        onClick = {},
                    ),
                ),
            ),
        )
    }

    /**
     * The Surface supplies the theme's surface background and content colour around the widget. It
     * adds nothing else to the private lambda it calls.
     */
    val accountSectionSurface: @Composable (() -> Unit) = {
        Surface {
            accountSectionWithItems()
        }
    }

    /**
     * Guest section with only the personal details and addresses rows. It has no CreditItem or
     * LanraLiaItem row, unlike the native-or-social lambdas.
     */
    private val accountSectionTwoItems: @Composable (() -> Unit) = {
        AccountSectionWidget(
            displayAccountSection = SettingsSection.ItemsSection.GuestItemsSection(
                items = listOf(
                    AccountMenuItem.PersonalDetailsItem(onClick = {}),
                    AccountMenuItem.AddressesItem(onClick = {}),
                ),
            ),
        )
    }

    val twoItemsSurface: @Composable (() -> Unit) = {
        Surface {
            accountSectionTwoItems()
        }
    }

    /**
     * Same four rows in the same order as accountSectionWithItems, but both statuses are Loading
     * and carry no amount text.
     */
    private val accountSectionPayItems: @Composable (() -> Unit) = {
        AccountSectionWidget(
            displayAccountSection = SettingsSection.ItemsSection.NativeOrSocialItemsSection(
                items = listOf(
                    AccountMenuItem.PersonalDetailsItem(onClick = {}),
                    AccountMenuItem.AddressesItem(onClick = {}),
                    AccountMenuItem.CreditItem(
                        status = CreditStatus.Loading,
                        onClick = {},
                    ),
                    AccountMenuItem.LanraLiaItem(
                        label = "Acme Wallet",
                        status = CreditStatus.Loading,
                        onClick = {},
                    ),
                ),
            ),
        )
    }
    val payItemsSurface: @Composable (() -> Unit) = {
        Surface {
            accountSectionPayItems()
        }
    }

    /**
     * Same item list as the other two native-or-social lambdas, with both statuses Unavailable.
     * Between the three, only the status differs.
     */
    private val accountSectionEndItems: @Composable (() -> Unit) = {
        AccountSectionWidget(
            displayAccountSection = SettingsSection.ItemsSection.NativeOrSocialItemsSection(
                items = listOf(
                    AccountMenuItem.PersonalDetailsItem(onClick = {}),
                    AccountMenuItem.AddressesItem(onClick = {}),
                    AccountMenuItem.CreditItem(
                        status = CreditStatus.Unavailable,
                        onClick = {},
                    ),
                    AccountMenuItem.LanraLiaItem(
                        label = "Acme Wallet",
                        status = CreditStatus.Unavailable,
                        onClick = {},
                    ),
                ),
            ),
        )
    }

    val endItemsSurface: @Composable (() -> Unit) = {
        Surface {
            accountSectionEndItems()
        }
    }
}

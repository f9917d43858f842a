/*
 * Renders the account settings screen and the row pieces it is built from. SettingsScreen forwards
 * the view model's navigation events to the router and its info events to a snackbar host or a
 * Google logout. It then collects the UI state and the pull-to-refresh flag and passes them to
 * SettingsScreenContent. SettingsScreenContent turns each SettingsSection in the list, in list
 * order, into one lazy item inside a pull-to-refresh box. The list builders return fixed section
 * lists for the logged-out, guest and native or social previews, and the row composables wrap
 * PieListItem with shared styling.
 */
package settings.ui.compose

import android.content.ContextWrapper
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleLoading
import androidx.compose.ui.semantics.clearAndSetSemantics
import account.settings.AccountMenuItem
import account.settings.CreditStatus
import account.settings.SettingsSection
import resources.SettingsStrings
import com.privomex.pie2.components.ListItemLeadingContent as LeadingContent
import com.privomex.pie2.components.ListAction
import com.privomex.pie2.components.IconContent.DecorativeIcon
import com.privomex.pie2.components.IconContent.ResourceIcon
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.ListItemTrailingContent as TrailingContent
import com.privomex.pie2.components.painterRes
import com.renvalio.settings.ui.SettingsUiEvent
import com.renvalio.settings.ui.SettingsViewModel
import com.renvalio.settings.ui.UiState
import com.renvalio.utilities.compose.SetTranslucentStatusBar
import solvitia.ObserveAsEvents
import settings.container.SettingsNavigator
import kotlinx.coroutines.launch
import com.privomex.pie2.components.PieToast
import com.privomex.pie2.components.Severity
import settings.container.handleInfoEvent
import settingsui.AppSectionWidget
import settingsui.createDisplayAppSection

/**
 * Builds preview sections for a logged in native or social user.
 *
 * @param isTablet passed to the salutation section
 * @return List of [SettingsSection]
 */
fun buildSettingsItemsWith(isTablet: Boolean = false): List<SettingsSection> {
    // The salutation is the only section that depends on the argument. isTablet is passed straight
    // through, so the tablet preview differs from the phone previews only here.
    val salutation = SettingsSection.AccountState.LoggedInState.NativeOrSocialLoggedInState(
        name = "Alex",
        initial = "A",
        isTablet = isTablet,
        onClickAvatar = {}
    )

    val help = SettingsSection.DisplayHelpSection(
        onClick = {}
    )

    // Balances are preformatted display strings inside CreditStatus.Available rather than numbers,
    // so currency and rounding are fixed by whoever builds the status.
    val accountMenuItems = listOf<AccountMenuItem>(
        AccountMenuItem.PersonalDetailsItem(onClick = {}),
        AccountMenuItem.AddressesItem(onClick = {}),
        AccountMenuItem.CreditItem(
            status = CreditStatus.Available(balance = "£2.04"),
            onClick = {}
        ),
        AccountMenuItem.LanraLiaItem(
            status = CreditStatus.Available(balance = "£21.37"),
            label = "Example Wallet",
            onClick = {}
        )
    )

    val myAccount = SettingsSection.ItemsSection.NativeOrSocialItemsSection(
        items = accountMenuItems
    )

    // All three builders get the publisher section from createDisplayAppSection, so it is
    // identical in every preview list.
    val publisher = createDisplayAppSection()

    val feedback = SettingsSection.DisplayFeedbackSection(
        onClick = {}
    )

    val links = sampleLinksSection()

    val logOut = SettingsSection.DisplayLogoutSection(
        onClick = {}
    )

    val deleteAccount = SettingsSection.ActionSection.NativeOrSocialActionSection(
        onClick = {}
    )

    val appVersion = SettingsSection.DisplayAppVersionNumberSection(
        version = "version 21.37.1410000997",
        onClick = {}
    )

    // SettingsScreenContent emits items in list order, so this order is the on-screen order. The
    // native or social list has nine sections, including logout and delete-account.
    return listOf(
        salutation,
        help,
        myAccount,
        publisher,
        feedback,
        links,
        logOut,
        deleteAccount,
        appVersion
    )
}

/**
 * Builds the logged-out list of six sections: there is no account items section, logout or
 * delete-account, and the salutation offers register and log-in callbacks.
 */
fun buildPreviewItems(): List<SettingsSection> {
    val salutation = SettingsSection.AccountState.LoggedOutState(
        onClickRegister = {},
        onClickLogIn = {}
    )

    val help = SettingsSection.DisplayHelpSection(
        onClick = {}
    )

    val publisher = createDisplayAppSection()

    val feedback = SettingsSection.DisplayFeedbackSection(
        onClick = {}
    )

    val links = sampleLinksSection()

    val appVersion = SettingsSection.DisplayAppVersionNumberSection(
        version = "version 21.37.1410000997",
        onClick = {}
    )

    return listOf(
        salutation,
        help,
        publisher,
        feedback,
        links,
        appVersion
    )
}

/**
 * isLoading is true, so SettingsScreenContent ignores the empty list and takes the
 * addSettingsItems branch instead.
 */
@Preview
@Composable
private fun PreviewSettingsScreenLoading() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = true, list = emptyList())
        )
    }
}

@Composable
fun SectionDivider(modifier: Modifier = Modifier) {
    // Draws a full-width 12dp band filled with the theme's divider colour, so sections are
    // separated by a thick block rather than a hairline.
    Spacer(
        modifier
            .fillMaxWidth()
            .height(height = 12.dp)
            .background(JetThemeValues.colors.divider)
    )
}

@Composable
fun SectionRow(
    iconRes: Int,
    textMain: String,
    onClick: () -> Unit,
    testTag: String? = null
) {
    // The test tag is applied only when a tag is given. Otherwise a bare Modifier is used and no
    // tag semantics are added.
    val modifier = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier

    PieListItem(
        primaryText = textMain,
        modifier = modifier,
        action = ListAction.Clickable(onClick = onClick),
        leadingContent = LeadingContent.Icon(
            icon = DecorativeIcon(
                painter = painterRes(id = iconRes)
            )
        ),
        showDivider = false,
    )
}

@Composable
fun BalanceSectionRow(
    iconRes: Int,
    textMain: String,
    onClick: () -> Unit,
    balanceStatus: CreditStatus,
    testTag: String? = null
) {
    // Same optional test tag handling as SectionRow.
    val modifier = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier

    // While loading, a placeholder amount is shown behind the loading indicator
    val trailing = when (balanceStatus) {
        is CreditStatus.Available -> TrailingContent.Text(balanceStatus.balance)
        is CreditStatus.Loading -> TrailingContent.Text("\$3.50", AccessibleLoading(textMain))
        is CreditStatus.Unavailable -> TrailingContent.None
    }

    // Unlike SectionRow, this row has trailing content that depends on the balance status.
    // Unavailable shows no trailing content at all.
    PieListItem(
        primaryText = textMain,
        modifier = modifier,
        action = ListAction.Clickable(onClick = onClick),
        leadingContent = LeadingContent.Icon(
            icon = DecorativeIcon(
                painter = painterRes(id = iconRes)
            )
        ),
        showDivider = false,
        trailingContent = trailing,
    )
}

@Composable
fun FlagSectionRow(
    flagRes: Int,
    textMain: String,
    onClick: () -> Unit,
    countryName: String,
    testTag: String? = null
) {
    val modifier = if (testTag != null) Modifier.testTag(tag = testTag) else Modifier
    // The country name is formatted into the switch-country string resource. The flag preview
    // passes "United Kingdom".
    val contentDescription = stringResource(
        SettingsStrings.main_settings_option_country_switch,
        countryName
    )
    // clearAndSetSemantics replaces the item's descendant semantics, so accessibility services
    // announce only the country-switch description and not textMain.
    PieListItem(
        primaryText = textMain,
        modifier = modifier.clearAndSetSemantics { this.contentDescription = contentDescription },
        action = ListAction.Clickable(
            onClick = onClick
        ),
        leadingContent = LeadingContent.Flag(
            icon = ResourceIcon(id = flagRes)
        ),
        showDivider = false
    )
}

@Composable
fun SectionTitle(text: String) {
    // The 52dp minimum height keeps short titles at a fixed row height. The bottom padding uses
    // the medium spacing while the other sides use small, leaving more room below the title.
    Text(
        text = text,
        modifier = Modifier
            .background(JetThemeValues.colors.surface)
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .padding(
                start = JetThemeValues.spacings.small,
                top = JetThemeValues.spacings.small,
                end = JetThemeValues.spacings.small,
                bottom = JetThemeValues.spacings.medium
            ),
        color = JetThemeValues.colors.onSurface,
        style = JetThemeValues.typography.titleMedium
    )
}

@Composable
internal fun SettingsScreen(
    settingsRouter: SettingsNavigator,
    settingsViewModel: SettingsViewModel
) {
    // This scope is tied to the composition, so launched snackbar and logout coroutines are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The host state is remembered so queued and visible snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured once here so the event callbacks below use the composition's context.
    val context = LocalContext.current

    // Each navigation event from the view model is handed unchanged to the router.
    ObserveAsEvents(settingsViewModel.navigationFlow) { settingsEvent ->
        settingsRouter.navigate(settingsEvent)
    }

    // handleInfoEvent decides per event which of the three callbacks to run: show a message,
    // dismiss the current one, or start a Google logout.
    ObserveAsEvents(settingsViewModel.infoFlow) { infoState: SettingsUiEvent ->
        handleInfoEvent(
            infoEvent = infoState,
            context = context,
            displayMessage = { message, snackbarDuration ->
                coroutineScope.launch {
                    // showSnackbar suspends while another snackbar is showing. Dismissing the
                    // current one first makes a new message replace the old one instead of waiting
                    // behind it.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    snackbarHostState.showSnackbar(
                        message = message,
                        actionLabel = null,
                        withDismissAction = false,
                        duration = snackbarDuration
                    )
                }
            },
            dismissMessage = {
                snackbarHostState.currentSnackbarData?.dismiss()
            },
            googleLogout = {
                coroutineScope.launch {
                    // LocalContext may be a wrapper around the activity, so the loop unwraps
                    // baseContext one layer at a time until it finds an AppCompatActivity. If it
                    // reaches a context that is not a ContextWrapper, it throws inside the
                    // coroutine.
                    var ctx = context
                    while (true) {
                        if (ctx !is ContextWrapper) {
                            throw IllegalStateException("Expected an activity context but instead found: $ctx")
                        }
                        if (ctx is AppCompatActivity) {
                            settingsViewModel.googleLogout(ctx)
                            break
                        }
                        // Steps one wrapper layer down. The first AppCompatActivity found is
                        // passed to googleLogout, and the loop breaks.
                        ctx = ctx.baseContext
                    }
                }
            }
        )
    }


    // The theme's theme3 variant (userInfo = true), as the settings widgets use it.
    JetBridgeTheme(userInfo = true) {
        /*This line transforms the status bar of the app to look more "seamless" */
        SetTranslucentStatusBar()

        // The snackbar host draws each message as an info-severity PieToast, raised by the large
        // spacing from the bottom edge.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .testTag("TAG_SETTINGS_SCREEN_SCAFFOLD"),
            containerColor = JetThemeValues.colors.background,
            snackbarHost = {
                SnackbarHost(
                    modifier = Modifier
                        .padding(bottom = JetThemeValues.spacings.large),
                    hostState = snackbarHostState,
                    snackbar = { snackbarData ->
                        PieToast(snackbarData, variant = Severity.SeverityFull.Info)
                    }
                )
            }
        ) { paddingValues ->
            val state: UiState by settingsViewModel
                .uiState
                .collectAsStateWithLifecycle()
            // Both flows are collected with the lifecycle, so collection pauses while the screen
            // is below STARTED and resumes with the latest value.
            val isPullToRefreshing: Boolean by
            settingsViewModel
                .isPullToRefreshingState
                .collectAsStateWithLifecycle()

            // onRefresh reloads with isFromPullToRefresh = true, which separates pull-to-refresh reloads from
            // other reloads.
            SettingsScreenContent(
                paddingValues = paddingValues,
                uiState = state,
                isRefreshing = isPullToRefreshing,
                onRefresh = { settingsViewModel.reload(isFromPullToRefresh = true) }
            )
        }
    }
}

/**
 * Stateless content that only reads uiState and reports refresh gestures. The defaults, false and
 * a no-op refresh, let previews call it without a view model.
 */
@Composable
fun SettingsScreenContent(
    paddingValues: PaddingValues,
    uiState: UiState,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {}
) {
    SettingsPullToRefreshBox(
        isRefreshing = isRefreshing,
        paddingValues = paddingValues,
        onRefresh = onRefresh
    ) {
        LazyColumn(
            modifier = Modifier
                .testTag(tag = "settings_test_tag_list"),
            contentPadding = paddingValues
        ) {
            // While loading, the section list is not read at all; addSettingsItems supplies the
            // rows, as the loading preview with an empty list shows.
            if (uiState.isLoading) {
                addSettingsItems()
            } else {
                // Each section becomes exactly one item, in list order. AccountState, ItemsSection
                // and ActionSection are matched by parent type, so the guest and native or social
                // variants share one widget each and the widget tells them apart.
                uiState.list.forEach { sections ->
                    when (sections) {
                        is SettingsSection.AccountState -> {
                            // Every item uses Modifier.animateItem so that rows animate when
                            // sections appear, disappear or move between state updates.
                            item {
                                SalutationWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayHelpSection -> {
                            item {
                                HelpWidget(
                                    onClick = sections.onClick,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.ItemsSection -> {
                            item {
                                AccountSectionWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayAppSection -> {
                            item {
                                AppSectionWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayFeedbackSection -> {
                            // The feedback row is the only section given a test tag here, applied
                            // before animateItem.
                            item {
                                FeedbackWidget(
                                    onClick = sections.onClick,
                                    modifier = Modifier
                                        .testTag(tag = "settings_test_tag_feedback")
                                        .animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayLinksSection -> {
                            item {
                                LinksSectionWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayLogoutSection -> {
                            item {
                                LogOutSectionWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.ActionSection -> {
                            item {
                                DeleteAccountWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }

                        is SettingsSection.DisplayAppVersionNumberSection -> {
                            item {
                                AppVersionNumberWidget(
                                    sections,
                                    modifier = Modifier.animateItem()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Guest preview built from getSettingsItems: eight sections, with guest account items and guest
 * delete-account.
 */
@Preview(device = "id:pixel_6")
@Composable
private fun SettingsScreenLoggedInGuest_Preview() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = getSettingsItems())
        )
    }
}

/**
 * Native or social preview on a phone, with isTablet left at its default of false.
 */
@Preview(device = "id:pixel_6")
@Composable
private fun SettingsScreenLoggedInNativeOrSocial_Preview() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = buildSettingsItemsWith())
        )
    }
}

/**
 * Same list as the phone preview, rendered in night mode to check the theme's dark colours.
 */
@Preview(device = "id:pixel_6", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun SettingsScreenLoggedInNativeOrSocial_Preview_DarkMode() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = buildSettingsItemsWith())
        )
    }
}

/**
 * Uses a tablet device and passes isTablet = true to the salutation section.
 */
@Preview(device = "id:pixel_c")
@Composable
private fun SettingsScreenLoggedInNativeOrSocial_Preview_Tablet() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = buildSettingsItemsWith(isTablet = true))
        )
    }
}

/**
 * Logged-out preview with the six sections from buildPreviewItems.
 */
@Preview(device = "id:pixel_6")
@Composable
private fun SettingsScreenLoggedOut_Preview() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = buildPreviewItems())
        )
    }
}

/**
 * Logged-out list in night mode.
 */
@Preview(device = "id:pixel_6", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun SettingsScreenLoggedOut_Preview_DarkMode() {
    JetBridgeTheme(userInfo = true) {
        SettingsScreenContent(
            paddingValues = PaddingValues(),
            uiState = UiState(isLoading = false, list = buildPreviewItems())
        )
    }
}

/**
 * Previews a single flag row alone, using a platform drawable as the flag resource.
 */
@Preview
@Composable
private fun SettingsScreenFlagRow() {
    JetBridgeTheme(userInfo = true) {
        FlagSectionRow(
            flagRes = android.R.drawable.ic_dialog_map,
            textMain = "Country",
            onClick = {},
            countryName = "United Kingdom"
        )
    }
}

/**
 * Builds the guest list. GuestState is used as a single value with no callbacks. The account items
 * section holds only personal details and addresses, with no credit rows, and there is no logout
 * section.
 */
internal fun getSettingsItems(): List<SettingsSection> {
    val salutation = SettingsSection.AccountState.LoggedInState.GuestState

    val help = SettingsSection.DisplayHelpSection(
        onClick = {}
    )

    val myAccount = SettingsSection.ItemsSection.GuestItemsSection(
        items = listOf(
            AccountMenuItem.PersonalDetailsItem(onClick = {}),
            AccountMenuItem.AddressesItem(onClick = {}),
        )
    )

    val publisher = createDisplayAppSection()

    val feedback = SettingsSection.DisplayFeedbackSection(
        onClick = {}
    )

    val links = sampleLinksSection()

    // Guest variant of the delete-account action, matched in SettingsScreenContent by the same
    // ActionSection branch as the native or social one.
    val deleteAccount = SettingsSection.ActionSection.GuestActionSection(
        onClick = {}
    )

    val appVersion = SettingsSection.DisplayAppVersionNumberSection(
        version = "version 21.37.1410000997",
        onClick = {}
    )

    return listOf(
        salutation,
        help,
        myAccount,
        publisher,
        feedback,
        links,
        deleteAccount,
        appVersion
    )
}

/*
 * Renders the account's personal-details screen. The top-level entry applies the theme, gets the
 * view model through Hilt and reads its UI state with lifecycle-aware collection. It then hands
 * that plain state to a Scaffold with a back-navigation app bar. The body shows a spinner while
 * loading. On success it lays out an optional name row, an email row and an info box wired to the
 * go-to-website callback. Window size chooses between a full-width phone layout and a centred
 * half-width panel, and previews render the content with fixed sample values.
 */
package app.personaldetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.state2.PersonalDetailsState
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ThirdPartyButtonVariant
import com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel
import com.renvalio.utilities.compose.WindowSize
import com.renvalio.utilities.compose.getWindowSize
import resources.AccountStrings

/**
 * Public entry point that wraps the whole screen in JetBridgeTheme(true), so callers supply only
 * the two navigation callbacks and an optional modifier.
 */
@Composable
fun PersonalDetailsScreenTopLevel(
    onGoToWebsiteClicked: () -> Unit,
    onTopBarNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) = JetBridgeTheme(true) {
    InnerPersonalDetailsScreenTopLevel(
        onGoToWebsiteClicked,
        onTopBarNavigationIconClick,
        modifier
    )
}

/**
 * The view model defaults to the instance hiltViewModel resolves from the current
 * ViewModelStoreOwner, and passing one explicitly bypasses Hilt. collectAsStateWithLifecycle
 * collects only while the lifecycle is at least STARTED, so emissions made while the screen is
 * stopped are not drawn until it starts again.
 */
@Composable
private fun InnerPersonalDetailsScreenTopLevel(
    onGoToWebsiteClicked: () -> Unit,
    onTopBarNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    model: PersonalDetailsViewModel = hiltViewModel<PersonalDetailsViewModel>(),
) = InternalPersonalDetailsScreen(
    uiStatePersonalDetails = unwrapUiState(model.uiState.collectAsStateWithLifecycle()),
    onGoToWebsiteClicked = onGoToWebsiteClicked,
    onTopBarNavigationIconClick = onTopBarNavigationIconClick,
    modifier = modifier,
)

/**
 * Reading value during composition subscribes the caller to this State, so every new uiState from
 * the view model recomposes the screen with the fresh data.
 */
private fun unwrapUiState(
    uiStatePersonalDetailsState: State<PersonalDetailsState>
) = uiStatePersonalDetailsState.value

/**
 * Stateless form of the screen that takes an already-resolved state, so it can be driven without a
 * view model. The Scaffold's paddingValues cover the app bar and the safeDrawing insets. Applying
 * them to the Box keeps the content out from under the bar and system bars.
 */
@Composable
fun InternalPersonalDetailsScreen(
    uiStatePersonalDetails: PersonalDetailsState,
    onGoToWebsiteClicked: () -> Unit,
    onTopBarNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier,
    topBar = {
        PieAppBar(
            navigationAction = CardAction2.BackAction(
                AccessibleAction(
                    stringResource(AccountStrings.personal_details_go_back),
                    onTopBarNavigationIconClick
                )
            ),
            content =
                AppBarContent.RegularTitle(stringResource(AccountStrings.personal_details_title))
        )
    },
    containerColor = JetThemeValues.colors.backgroundDefault,
    contentWindowInsets = WindowInsets.safeDrawing,
) { paddingValues ->
    Box(
        modifier = Modifier.padding(paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // The app bar's back action sits outside this branch, so it stays usable while the state
        // is still Loading.
        when (uiStatePersonalDetails) {
            is PersonalDetailsState.Loading -> LoadingSpinner()
            is PersonalDetailsState.Success -> {
                // The with block brings userName, email and guestUser from the loaded data into
                // scope; a guest account has no details to change on the website.
                with(uiStatePersonalDetails.personalDetailsData) {
                    PersonalDetailsScreenContent(
                        fullName = userName,
                        email = email,
                        hideInfoBox = guestUser,
                        onGoToWebsiteClicked = onGoToWebsiteClicked,
                    )
                }
            }
        }
    }
}

/**
 * fullName is nullable and its row is left out when null, while the email row is always drawn.
 */
@Composable
private fun PersonalDetailsScreenContent(
    fullName: String?,
    email: String,
    hideInfoBox: Boolean,
    onGoToWebsiteClicked: () -> Unit,
) {
    // Non-compact windows show the details in a centred, half-width panel
    val isLargeScreen = getWindowSize() != WindowSize.Compact
    // This full-width column only positions the inner panel: centred on large windows and
    // start-aligned on compact ones.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isLargeScreen) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        // Modifier order matters here: width fraction, then horizontal padding, then background.
        // On large windows the subtle colour therefore fills only the area inside the padding, and
        // the padding strips show the Scaffold's default colour. verticalScroll comes last, so the
        // background stays fixed while the rows scroll. For example, a large window gives a panel
        // of 50% width with wideHorizontal padding on both sides.
        Column(
            modifier = Modifier
                .fillMaxWidth(if (isLargeScreen) 0.5f else 1f)
                .padding(
                    horizontal = if (isLargeScreen) {
                        JetThemeValues.spacings.wideHorizontal
                    } else {
                        JetThemeValues.spacings.compactHorizontal
                    }
                )
                .background(
                    if (isLargeScreen) {
                        JetThemeValues.colors.backgroundSubtle
                    } else {
                        JetThemeValues.colors.backgroundDefault
                    }
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When present, the name is the first row and carries the top spacing. When it is
            // null, the email row becomes first and keeps only its sectionVertical top padding.
            if (fullName != null) {
                PersonalDetailsRow(
                    titleText = stringResource(AccountStrings.personal_details_name_label),
                    contentText = fullName,
                    modifier = Modifier.padding(
                        top = if (isLargeScreen) {
                            JetThemeValues.spacings.wideVertical
                        } else {
                            JetThemeValues.spacings.compactVertical
                        }
                    ),
                )
            }
            PersonalDetailsRow(
                titleText = stringResource(AccountStrings.personal_details_email_address_label),
                contentText = email,
                modifier = Modifier.padding(top = JetThemeValues.spacings.sectionVertical),
            )
            // On large windows the info box sits in its own subtle-background block, below a
            // default-coloured spacer of wideVertical height that separates it from the rows. The
            // block and the spacer are drawn even when hideInfoBox is true.
            if (isLargeScreen) {
                Column(
                    modifier = Modifier
                        .background(JetThemeValues.colors.backgroundSubtle)
                        .padding(top = JetThemeValues.spacings.wideVertical),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(JetThemeValues.spacings.wideVertical)
                            .background(JetThemeValues.colors.backgroundDefault)
                    )
                    if (!hideInfoBox) {
                        InfoBox(onGoToWebsiteClicked)
                    }
                }
            } else {
                // Compact windows put the info box directly under the email row, with no
                // separator.
                if (!hideInfoBox) {
                    InfoBox(onGoToWebsiteClicked)
                }
            }
        }
    }
}

/**
 * Stacks a bold title above its value. The caller's modifier comes before the contentHorizontal
 * padding, so padding passed in, such as top spacing, lands outside the row's own inset.
 */
@Composable
fun PersonalDetailsRow(
    titleText: String,
    contentText: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = JetThemeValues.spacings.contentHorizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = titleText,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = contentText,
            )
        }
    }
}

/**
 * Renders the content directly on a Nexus 10 device profile with sample values, bypassing the
 * Scaffold and the view model.
 */
@Preview(device = "name:Nexus 10")
@Composable
private fun PersonalDetailsScreenTabletPreview() {
    JetBridgeTheme(true) {
        PersonalDetailsScreenContent(
            fullName = "Sam Sample",
            email = "sam.sample@mail.example",
            hideInfoBox = false,
            onGoToWebsiteClicked = {},
        )
    }
}

@Composable
private fun InternalPersonalDetailsScreenPreview() {
    JetBridgeTheme(true) {
        InternalPersonalDetailsScreen(
            uiStatePersonalDetails = PersonalDetailsState.Loading,
            onGoToWebsiteClicked = {},
            onTopBarNavigationIconClick = {},
        )
    }
}

/**
 * A null fullName shows the layout without a name row, leaving email as the first row. hideInfoBox
 * stays false, so the info box still appears.
 */
@Preview(device = "name:Nexus 10")
@Composable
private fun PersonalDetailsTabletGuestAccountPreview() {
    JetBridgeTheme(true) {
        PersonalDetailsScreenContent(
            fullName = null,
            email = "sam.sample@mail.example",
            hideInfoBox = false,
            onGoToWebsiteClicked = {},
        )
    }
}

/**
 * Same null-name case as the tablet preview, but on the default preview device.
 */
@Preview
@Composable
private fun PersonalDetailsPhoneGuestAccountPreview() {
    JetBridgeTheme(true) {
        PersonalDetailsScreenContent(
            fullName = null,
            email = "sam.sample@mail.example",
            hideInfoBox = false,
            onGoToWebsiteClicked = {},
        )
    }
}

@Composable
private fun PersonalDetailsPhoneLongNameAndEmailPreview() {
    JetBridgeTheme(true) {
        // Long name and email values show how the rows lay out text wider than a phone-width
        // panel.
        PersonalDetailsScreenContent(
            fullName = "Samantha Alexandra Maximiliana Sample-Placeholder",
            email = "samantha.alexandra.maximiliana.sample-placeholder@mail.example",
            hideInfoBox = false,
            onGoToWebsiteClicked = {},
        )
    }
}

/**
 * Column filling the padded Box's height with the spinner arranged at its vertical centre; it is
 * shown only while the state is Loading.
 */
@Composable
private fun LoadingSpinner() {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(JetThemeValues.colors.backgroundDefault)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PieSpinner(
            size = SpinnerSize.ExtraLarge,
            variant = ThirdPartyButtonVariant.Brand,
        )
    }
}

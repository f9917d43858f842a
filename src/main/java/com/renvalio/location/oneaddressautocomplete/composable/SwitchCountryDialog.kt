/*
 * Builds the two confirmation dialogs shown when the user picks a different country. Both wrap
 * PieDialog with stacked confirm and cancel actions, the same title, and outside-tap dismissal
 * turned off, so only the buttons close them. The JE dialog joins a description with a closing
 * sentence chosen by getBottomText from the user's account category and reopen flag. On confirm it
 * hands back its country code and address source, while the non-JE dialog hands back the link it
 * was given.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.auth.token.AuthenticatedUser
import app.auth.token.AuthenticatedUser.GuestUser
import app.auth.token.AuthenticatedUser.LoggedOutUser
import app.auth.token.AuthenticatedUser.RegisteredAccountUser
import app.config2.Country
import app.config2.CountryCode
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogActions.DialogActionsLayout
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialog
import com.renvalio.location.oneaddressautocomplete.AddressSource
import countries.CountryNames
import resources.R

/**
 * Callers must keep addressSource and countryCode in step with the pending choice, since the
 * confirm action passes exactly these two values back unchanged.
 */
@Composable
fun SwitchToJECountryDialog(
    onSwitchToJECountryConfirmed: (CountryCode, AddressSource) -> Unit,
    onSwitchToJECountryCancelled: () -> Unit,
    countryCode: CountryCode,
    userCategory: AuthenticatedUser,
    addressSource: AddressSource,
    canReopen: Boolean,
    @StringRes countryNameRes: Int,
    modifier: Modifier = Modifier,
) {
    // The description receives two arguments in order: the resolved country name from
    // countryNameRes, then the display name looked up from the normalized countryCode name.
    val descriptionText = stringResource(
        R.string.change_country_to_je_country_dialog_description,
        stringResource(countryNameRes),
        CountryNames.displayName(countryCode.name.normalizeCountryCode()),
    )
    // Only the RegisteredAccountUser case reads canReopen; for guests and logged-out users it has
    // no effect on the text.
    val bottomText = getBottomText(
        userCategory = userCategory,
        canReopen = canReopen,
        countryNameRes = countryNameRes,
    )
    // A blank line separates the two paragraphs, so the message reads as the description followed
    // by the account-specific consequence.
    val diffContentText = "$descriptionText\n\n$bottomText"

    // The message is built above as a plain String and is converted to styled text only here.
    PieDialog(
        actions = DialogActions(
            mainAction = AccessibleAction(
                label = stringResource(R.string.yes_button),
                onClick = {
                    onSwitchToJECountryConfirmed(countryCode, addressSource)
                },
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(R.string.cancel),
                onClick = onSwitchToJECountryCancelled,
            ),
            style = DialogActionsLayout.Stacked,
        ),
        title = DialogTitle.Default(stringResource(R.string.change_country_dialog_title)),
        message = diffContentText.toStyledString(),
        modifier = modifier.testTag("switch_non_je_country_test_tag"),
        dismissOnClickOutside = false,
    )
}

/**
 * Unlike the JE dialog, this one takes a Country rather than a CountryCode, and its confirm
 * callback receives only the link string.
 */
@Composable
fun SwitchToNonJECountryDialog(
    onSwitchToNonJECountryConfirmed: (String) -> Unit,
    onSwitchToNonJECountryCancelled: () -> Unit,
    @StringRes countryNameRes: Int,
    link: String,
    countryCode: Country,
    modifier: Modifier = Modifier,
) {
    // The format string takes three arguments, with the name from countryNameRes supplied both
    // first and third around the looked-up display name.
    PieDialog(
        actions = DialogActions(
            mainAction = AccessibleAction(
                label = stringResource(R.string.continue_button),
                onClick = {
                    onSwitchToNonJECountryConfirmed(link)
                },
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(R.string.cancel),
                onClick = onSwitchToNonJECountryCancelled,
            ),
            style = DialogActionsLayout.Stacked,
        ),
        title = DialogTitle.Default(stringResource(R.string.change_country_dialog_title)),
        message = stringResource(
            R.string.change_country_to_non_je_country_dialog_description,
            stringResource(countryNameRes),
            CountryNames.displayName(countryCode.name.normalizeCountryCode()),
            stringResource(countryNameRes),
        ).toStyledString(),
        modifier = modifier.testTag("switch_to_non_je_country_test_tag"),
        dismissOnClickOutside = false,
    )
}

/**
 * This is composable only because stringResource must be read during composition; it returns a
 * finished String rather than emitting UI.
 */
@Composable
private fun getBottomText(
    userCategory: AuthenticatedUser,
    canReopen: Boolean,
    @StringRes countryNameRes: Int,
): String {
    // This when is used as a value and has no else branch, so a new AuthenticatedUser subtype
    // stops compilation here until it is given its own text.
    return when (userCategory) {
        GuestUser -> {
            stringResource(
                R.string.confirm_country_guest_session_ends_desc_bottom,
                stringResource(countryNameRes),
            )
        }
        LoggedOutUser -> {
            stringResource(
                R.string.confirm_country_reopens_desc_bottom,
                stringResource(countryNameRes),
            )
        }
        RegisteredAccountUser -> {
            // For example, a registered user with canReopen false, as in the preview below, gets
            // the log-out sentence; with true, the same reopen sentence as a logged-out user.
            if (canReopen) {
                stringResource(
                    R.string.confirm_country_reopens_desc_bottom,
                    stringResource(countryNameRes),
                )
            } else {
                stringResource(
                    R.string.confirm_country_log_out_desc_bottom,
                    stringResource(countryNameRes),
                )
            }
        }
    }
}

// region previews
@Preview
@Composable
private fun switchToJECountryDialogPreview() {
    // The preview draws the dialog inside the app theme called with the flag set to true.
    JetBridgeTheme(true) {
        SwitchToJECountryDialog(
            onSwitchToJECountryCancelled = {},
            onSwitchToJECountryConfirmed = { _: CountryCode, _: AddressSource -> },
            countryCode = CountryCode.UK,
            userCategory = AuthenticatedUser.RegisteredAccountUser,
            addressSource = AddressSource.ADDRESS_SUGGESTION,
            canReopen = false,
            countryNameRes = R.string.change_country_dialog_title,
        )
    }
}

@Preview
@Composable
private fun switchToNonJECountryDialogPreview() {
    JetBridgeTheme(true) {
        // Country.entries.first() is enough here because the preview only needs some Country whose
        // name can be looked up.
        SwitchToNonJECountryDialog(
            onSwitchToNonJECountryCancelled = {},
            onSwitchToNonJECountryConfirmed = {_: String -> },
            countryNameRes = R.string.change_country_dialog_title,
            link = "",
            countryCode = Country.entries.first(),
        )
    }
}
// endregion previews

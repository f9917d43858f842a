/*
 * Chooses which salutation card to show from the account state. Each state variant maps to its own
 * widget, and the matching fields of that state are passed in as parameters.
 */
package settings.ui.compose

import account.settings.SettingsSection
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Only the Box receives the caller's modifier. Each child widget is called with its default
 * modifier.
 */
@Composable
fun SalutationWidget(
    displaySalutationSection: SettingsSection.AccountState,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // LoggedOutState passes its two click callbacks through. GuestState needs no data.
        // NativeOrSocialLoggedInState supplies the name, initial and avatar callback, and its
        // isTablet flag becomes avatarFirst.
        when (displaySalutationSection) {
            is SettingsSection.AccountState.LoggedOutState ->
                SalutationLoggedOutWidget(
                    onClickRegister = displaySalutationSection.onClickRegister,
                    onClickLogIn = displaySalutationSection.onClickLogIn,
                )

            is SettingsSection.AccountState.LoggedInState.GuestState -> SalutationLoggedInGuestWidget()

            is SettingsSection.AccountState.LoggedInState.NativeOrSocialLoggedInState ->
                SalutationLoggedInNativeOrSocialWidget(
                    userName = displaySalutationSection.name,
                    userInitial = displaySalutationSection.initial,
                    avatarFirst = displaySalutationSection.isTablet,
                    onClickAvatar = displaySalutationSection.onClickAvatar,
                )
        }
    }
}

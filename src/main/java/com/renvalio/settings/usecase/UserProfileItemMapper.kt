/*
 * Maps an authentication state to the session section shown in settings. Logged-out users get the
 * logged-out state and Standard accounts get the guest logged-in state. Only Premium accounts get
 * a name and an initial, taken from the first non-blank of the trimmed secondary and tertiary
 * texts, or else the primary text.
 */
package com.renvalio.settings.usecase

import account.settings.DomainSection
import app.auth6.AuthState

internal class UserProfileItemMapper {
    fun toProfileItem(userAuthState: AuthState): DomainSection.SessionSection {
        return when (userAuthState) {
            is AuthState.LoggedIn -> {
                when (userAuthState.type) {
                    is AuthState.AccountType.Standard -> {
                        DomainSection.SessionSection.LoggedInSection.GuestLoggedInState
                    }

                    is AuthState.AccountType.Premium -> {
                        // A NullPointerException or an empty name while building the name or initials falls back to
                        // the guest state instead of failing.
                        try {
                            val userName = resolveDisplayName(userAuthState)
                            DomainSection.SessionSection.LoggedInSection.NativeOrSocialLoggedInState(
                                name = userName,
                                initial = userName.first().toString()
                            )
                        } catch (e: NullPointerException) {
                            DomainSection.SessionSection.LoggedInSection.GuestLoggedInState
                        } catch (e: NoSuchElementException) {
                            DomainSection.SessionSection.LoggedInSection.GuestLoggedInState
                        }
                    }
                }
            }

            is AuthState.LoggedOut -> DomainSection.SessionSection.LoggedOutState
        }
    }

    // Prefers the secondary text, then the tertiary text, skipping blank values.
    private fun resolveDisplayName(userAuthState: AuthState.LoggedIn): String {
        if (userAuthState.getSecondaryText()?.trim().isNullOrBlank().not()) {
            // The getter is called a second time here, so the non-null assertion relies on it
            // returning the same non-blank value as in the check above.
            return userAuthState.getSecondaryText()!!.trim()
        }
        if (userAuthState.getTertiaryText()?.trim().isNullOrBlank().not()) {
            return userAuthState.getTertiaryText()!!.trim()
        }
        // Unlike the other two texts, the primary text is returned untrimmed.
        return userAuthState.getPrimaryText()
    }
}

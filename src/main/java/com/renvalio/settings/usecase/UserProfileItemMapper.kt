package com.renvalio.settings.usecase

import account.settings.MenuSection
import app.auth6.AuthState

internal class UserProfileItemMapper {
    fun toProfileItem(userAuthState: AuthState): MenuSection.SessionSection {
        return when (userAuthState) {
            is AuthState.LoggedIn -> {
                // Standard accounts always get the guest state, with no name or initials.
                when (userAuthState.type) {
                    is AuthState.AccountType.Standard -> {
                        MenuSection.SessionSection.LoggedInSection.GuestLoggedInState
                    }

                    is AuthState.AccountType.Premium -> {
                        // A NullPointerException while building the name or initials falls back to
                        // the guest state instead of failing.
                        try {
                            val userName = resolveDisplayName(userAuthState)
                            MenuSection.SessionSection.LoggedInSection.NativeOrSocialLoggedInState(
                                userName = userName,
                                userInitials = userName.first().toString()
                            )
                        } catch (e: NullPointerException) {
                            MenuSection.SessionSection.LoggedInSection.GuestLoggedInState
                        }
                    }
                }
            }

            is AuthState.LoggedOut -> MenuSection.SessionSection.LoggedOutState
        }
    }

    // Prefers the secondary text, then the tertiary text, skipping blank values.
    private fun resolveDisplayName(userAuthState: AuthState.LoggedIn): String {
        // Blankness is tested after trimming, and the trimmed value is returned, so "  Ann " gives
        // "Ann".
        if (userAuthState.secondaryText?.trim().isNullOrBlank().not()) {
            return userAuthState.secondaryText!!.trim()
        }
        if (userAuthState.tertiaryText?.trim().isNullOrBlank().not()) {
            return userAuthState.tertiaryText!!.trim()
        }
        // The fallback is returned as is: untrimmed and possibly blank.
        return userAuthState.primaryText
    }
}

package com.renvalio.analytics.ext

import app.auth.store.AuthRepository
import app.auth6.AuthState

/**
 * The auth method of a signed-in account for the analytics events: the account store's login type
 * that the auth state was made from (a registered account is a Premium one, a guest a Standard one).
 */
fun getAuthMethod(accountType: AuthState.AccountType): String = when (accountType) {
    AuthState.AccountType.Premium -> AuthRepository.AccountType.REGISTERED.rawType
    AuthState.AccountType.Standard -> AuthRepository.AccountType.GUEST.rawType
}

package com.renvalio.settings.usecase

import app.auth6.AuthState
import auth.getUserDetails

fun AuthState.isActionItem(): Boolean = this is AuthState.LoggedIn

/**
 * Throws if getUserDetails() returns null, as do the two getters below.
 */
fun AuthState.getPrimaryText(): String = getUserDetails()!!.userEmail

fun AuthState.getSecondaryText(): String = getUserDetails()!!.userFirstName

fun AuthState.getTertiaryText(): String = getUserDetails()!!.userSurname

/**
 * Logged-out states are neither enabled nor disabled.
 */
fun AuthState.isEnabledAction(): Boolean = this is AuthState.LoggedIn && type == AuthState.AccountType.Premium

fun AuthState.isDisabledAction(): Boolean = this is AuthState.LoggedIn && type == AuthState.AccountType.Standard

fun AuthState.isSimpleItem(): Boolean = this is AuthState.LoggedOut

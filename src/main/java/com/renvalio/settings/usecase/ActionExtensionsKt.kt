/*
 * Classifies an AuthState for a settings list by login state and account type, and reads its three
 * text lines from userDetails.
 */
package com.renvalio.settings.usecase

import app.auth6.AuthState
import app.auth6.userDetails

fun AuthState.isActionItem(): Boolean = this is AuthState.LoggedIn

/**
 * Throws if userDetails is null, as do the two getters below.
 */
fun AuthState.getPrimaryText(): String = userDetails!!.userEmail

fun AuthState.getSecondaryText(): String? = userDetails!!.userFirstName

fun AuthState.getTertiaryText(): String? = userDetails!!.userSurname

/**
 * The LoggedIn check smart-casts this, so type can be read.
 */
fun AuthState.isEnabledAction(): Boolean = this is AuthState.LoggedIn && type == AuthState.AccountType.Premium

fun AuthState.isDisabledAction(): Boolean = this is AuthState.LoggedIn && type == AuthState.AccountType.Standard

fun AuthState.isSimpleItem(): Boolean = this is AuthState.LoggedOut

/*
 * Provides a shared composable lambda that renders LoginOrCreateAccount with the cashback subtitle
 * hidden, wiring both callbacks to private functions of this object.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.runtime.Composable

internal object LoginOrCreateAccountLambdas {


    private fun onLoginClick() {
    }

    private fun onCreateAccountClick() {
    }

    val loginOrCreateAccountLambda: @Composable () -> Unit = {
        LoginOrCreateAccount(
            onLogin = ::onLoginClick,
            onCreateAccount = ::onCreateAccountClick,
            showCashbackSubtitle = false
        )
    }
}

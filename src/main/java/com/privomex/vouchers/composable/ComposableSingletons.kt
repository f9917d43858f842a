/*
 * Keeps two composable lambdas as object fields, so each is created once: the top-level vouchers
 * screen and an account credit card in its loading state.
 */
package com.privomex.vouchers.composable

import androidx.compose.runtime.Composable
import com.privomex.vouchers.BalanceState

internal object ComposableSingletons {
    val defaultScreenLambda: @Composable () -> Unit = { VouchersScreenTopLevel() }
    val accountCreditCardLambda: @Composable () -> Unit = { AccountCreditCard(BalanceState.Loading) }
}

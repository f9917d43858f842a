/*
 * Holds two header lambdas that show the same fixed title and differ only in which no-op callback
 * they pass.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Composable

internal object HeaderComposableSingletons {
    /**
     * Both handlers return Unit, so header taps do nothing here.
     */
    private fun onHeaderClick() = Unit
    private fun onHeaderBackClick() = Unit

    val headerLambda: @Composable () -> Unit = {
        PlusMembershipManagementHeader(
            "Mealbox+",
            { onHeaderClick() }
        )
    }

    val headerCallbackLambda: @Composable () -> Unit = {
        PlusMembershipManagementHeader(
            "Mealbox+",
            { onHeaderBackClick() }
        )
    }
}

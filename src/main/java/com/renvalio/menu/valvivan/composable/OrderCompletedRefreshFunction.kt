/*
 * Adapts the view model to a plain no-argument function, so each invocation calls refresh on it.
 */
package com.renvalio.menu.valvivan.composable

import com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModel

internal class OrderCompletedRefreshFunction(
    private val viewModel: ValviVanOrderCompletedViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}

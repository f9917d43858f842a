/*
 * Wraps the view model's refresh as a no-argument function, calling refresh once per invoke.
 */
package com.renvalio.menu.valvivan.composable

import com.renvalio.menu.valvivan.ValviVanBasketViewModel

internal class RefreshViewModelReference(
    private val receiver: ValviVanBasketViewModel,
) :
    Function0<Unit> {
    override operator fun invoke() {
        receiver.refresh()
    }
}

package com.renvalio.menu.viewmodel

import repository.MenuError

internal class MenuErrorFunction(private val viewModel: MenuViewModel) {
    /**
     * Passes the error unchanged to the view model handler.
     */
    operator fun invoke(error: MenuError) {
        with(viewModel) {
            menuErrorHandler(error)
        }
    }
}

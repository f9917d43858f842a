/*
 * Function value of ApiError2 that hands each error, unchanged, to the view model's
 * menuErrorHandler.
 */
package com.renvalio.menu.viewmodel

import menu.repository.ApiError2

internal class MenuErrorFunction(private val viewModel: MenuViewModel) : (ApiError2) -> Unit {
    override operator fun invoke(error: ApiError2) {
        with(viewModel) {
            menuErrorHandler(error)
        }
    }
}

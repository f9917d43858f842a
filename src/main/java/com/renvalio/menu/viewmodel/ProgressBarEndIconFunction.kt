/*
 * Function adapter that forwards a progress bar's end-icon click to the view model.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.ProgressBarType
class ProgressBarEndIconFunction(private val viewModel: MenuViewModel) : (ProgressBarType) -> Unit {

    override fun invoke(progressBar: ProgressBarType) {
        viewModel.onProgressBarEndIconClick(progressBar)
    }
}

/*
 * Exposes a read-only state flow whose single value the factory builds once when the view model is
 * constructed; nothing in the class changes it afterwards.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uistate.DeleteAccountSuccessUiStateFactory

class DeleteAccountSuccessViewModel(
    deleteAccountSuccessUiStateFactory: DeleteAccountSuccessUiStateFactory,
) : ViewModel() {
    private val _state =
        MutableStateFlow(deleteAccountSuccessUiStateFactory.create())
    val state = _state.asStateFlow()
}

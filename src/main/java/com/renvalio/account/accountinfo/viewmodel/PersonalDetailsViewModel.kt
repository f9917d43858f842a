package com.renvalio.account.accountinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.usecase.GetUserDetailsUseCase
import app.state2.PersonalDetailsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The personal details screen's state: Loading until the signed-in user's details are read, then
 * Success with them. A failed read (no user signed in) leaves the screen loading, as the state has
 * no error case.
 */
class PersonalDetailsViewModel(
    private val getUserDetails: GetUserDetailsUseCase,
) : ViewModel() {

    private val state = MutableStateFlow<PersonalDetailsState>(PersonalDetailsState.Loading)

    val uiState: StateFlow<PersonalDetailsState> = state.asStateFlow()

    init {
        viewModelScope.launch {
            getUserDetails().onSuccess { details -> state.value = PersonalDetailsState.Success(details) }
        }
    }
}

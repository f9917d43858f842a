package com.renvalio.helpcentre.valnoren

import androidx.lifecycle.ViewModel
import app.helpcontext.model.Action2
import app.helpcontext.model.Customisation
import garleren.GarleRenApiService
import customisation.callback.CustomisationListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Fetches customisation for an order through GarleRenApiService and publishes the outcome as a
 * CustomisationUiState on a StateFlow. getOrderActions hands the service a listener, and that
 * listener's two callbacks are the only places the state changes.
 */
internal class CustomisationViewModel(
    private val garleRenApi: GarleRenApiService
) : ViewModel() {

    /**
     * Starts as Loading, so collectors see Loading before any callback arrives.
     */
    private val _uiDataFlow = MutableStateFlow<CustomisationUiState>(CustomisationUiState.Loading)
    val uiDataFlow: StateFlow<CustomisationUiState> = _uiDataFlow

    fun getOrderActions(
        orderId: String? = null,
        message: String? = null,
        isOrderConfirmation: Boolean = false,
        origin: String? = null,
    ) {
        garleRenApi.fetchCustomisation(
            orderId,
            message,
            isOrderConfirmation,
            origin,
            object : CustomisationListener {
                override fun onCustomisationError() {
                    _uiDataFlow.value = CustomisationUiState.Error
                }

                override fun onCustomisationLoaded(customisation: Customisation) {
                    val topLevelActions: List<Action2?>? = customisation.topLevelActions

                    // Both a null list and an empty one map to Empty, while a list made up only of
                    // null items still counts as Success.
                    if (!topLevelActions.isNullOrEmpty()) {
                        _uiDataFlow.value = CustomisationUiState.Success(topLevelActions)
                    } else {
                        _uiDataFlow.value = CustomisationUiState.Empty
                    }
                }
            }
        )
    }
}

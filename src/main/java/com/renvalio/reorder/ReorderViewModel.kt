/*
 * Runs a reorder as soon as the view model is built and publishes the resulting screen state.
 * Valid parameters go through the reorder use case, whose success or error is mapped to an action;
 * invalid parameters skip the use case and get the mapper's fallback action. Either way the action
 * is paired with the search-results destination into one PartnerState. The UI reads uiModel, which
 * shows Loading until the launched coroutine replaces it.
 */
package com.renvalio.reorder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.reorder.api.model.ReorderError
import kotlinx.coroutines.launch
import app.logging2.ReorderLogger
import app.reorder4.ReorderValidation
import app.reorder.mapping.ReorderErrorMapper
import app.reorder5.ReorderUiModelMapper
import app.rewards.state.PartnerState
import app.reorder6.ReorderUseCase
import result.Result as ApiResult
import app.serp.GetSerpDestinationUseCase

class ReorderViewModel(
    private val reorderParams: ReorderValidation,
    private val reorderUseCase: ReorderUseCase,
    private val reorderStatusMapper: ReorderErrorMapper,
    private val reorderUiModelFactory: ReorderUiModelMapper,
    private val getSerpDestinationUseCase: GetSerpDestinationUseCase,
    private val reorderLogger: ReorderLogger
) : ViewModel() {
    /**
     * Only this class writes the state; uiModel exposes it to the UI as read-only.
     */
    private val _uiModel: MutableState<PartnerState> = mutableStateOf(value = PartnerState.Loading)

    val uiModel: State<PartnerState> = _uiModel

    init {
        // Rebinding the parameter to a local lets the smart cast to Valid flow into reorder.
        when (val reorderParams = reorderParams) {
            is ReorderValidation.Valid -> {
                reorder(reorderParams)
            }

            is ReorderValidation.Invalid -> {
                viewModelScope.launch {
                    _uiModel.value = reorderUiModelFactory.createUiModel(
                        serpDestination = getSerpDestinationUseCase.invoke(),
                        uiAction = reorderStatusMapper.createFallbackState()
                    )
                }
            }
        }
    }

    private fun reorder(reorderParams: ReorderValidation.Valid) {
        viewModelScope.launch {
            val navigationRoute = when (val result = reorderUseCase.invoke(params = reorderParams)) {
                is ApiResult.Error -> {
                    val error = result.value
                    // Only general errors with a non-blank code are logged, but every error still
                    // reaches the mapper.
                    if (error is ReorderError.ReorderErrorGeneral && !error.errorCode.isNullOrBlank()) {
                        reorderLogger.logInfoMessage(error.errorCode ?: "")
                    }
                    reorderStatusMapper.mapError(error, reorderParams)
                }

                is ApiResult.Success -> reorderStatusMapper.mapResponse(result.value, reorderParams)
            }

            // The destination is fetched only after the reorder finishes, so the state changes
            // once, from Loading to the final model.
            _uiModel.value = reorderUiModelFactory.createUiModel(
                uiAction = navigationRoute,
                serpDestination = getSerpDestinationUseCase.invoke()
            )
        }
    }
}

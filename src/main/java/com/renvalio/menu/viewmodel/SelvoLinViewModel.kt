/*
 * Holds the substitution screen's state, built by the mapper from the assisted SelvoLinParams, and
 * exposes it as a StateFlow. The mapper receives this view model's handlers as callbacks. The
 * basket-level and item-level handlers edit the held state, and confirming turns that state into a
 * MenuUpdate that goes back through selvoLinParams. A flag kept in SavedStateHandle detects
 * recreation after a saved state was restored. In that case NoMenuUpdate is reported immediately.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.renvalio.menu.domain.SelvoLinMapper as SelvoLinToMenuUpdateUseCase
import app.basket.display.MenuFilterType as SubstitutionPreference
import com.renvalio.menu.ui.basketpage.selvolin.SelvoLinMapper
import basket.substitution.SelvoLinState
import basket.substitution.SubstitutionPreference as ItemSubstitutionPreference
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.domain.MenuUpdate

class SelvoLinViewModel @AssistedInject constructor(
    private val selvoLinUiModelFactory: SelvoLinMapper,
    private val confirmSelvoLinUseCase: SelvoLinToMenuUpdateUseCase,
    @Assisted private val selvoLinParams: SelvoLinParams,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    @AssistedFactory
    fun interface SelvoLinViewModelFactory {
        fun create(params: SelvoLinParams): SelvoLinViewModel
    }

    /**
     * Built during construction, before the saved-state flag and the init block run, so the
     * callbacks passed to the mapper refer to this instance.
     */
    private val _uiModel: MutableStateFlow<SelvoLinState> = MutableStateFlow(initialiseUiModel())
    val uiModel: StateFlow<SelvoLinState> = _uiModel

    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    init {
        handleSavedStateBehaviour()
    }

    /**
     * On first creation the stored flag is false, so it is only set to true. A later recreation
     * reads true and reports NoMenuUpdate through selvoLinParams.
     */
    private fun handleSavedStateBehaviour() {
        if (savedStateBehaviour) {
            // The flag was already saved earlier: report that there is no menu update.
            selvoLinParams.updateSubstitutionChanges(
                MenuUpdate.NoMenuUpdate
            )
        } else {
            // First time: remember it in the saved state.
            savedStateBehaviour = true
        }
    }

    /**
     * Rebuilds the state from selvoLinParams, which replaces any preferences edited in the current
     * state.
     */
    fun updateUiModel() {
        _uiModel.value = initialiseUiModel()
    }

    private fun initialiseUiModel() = selvoLinUiModelFactory.toUiState(
        selvoLinParams = selvoLinParams,
        onBasketLevelSubstitutionChange = ::basketLevelSubstitutionPreferenceChange,
        onItemLevelSubstitutionChange = ::itemLevelSubstitutionPreferenceChange,
        onConfirmClick = ::onConfirmSubstitutions
    )

    /**
     * Writes into the current state object instead of emitting a new one. Confirmation reads the
     * value from here.
     */
    internal fun basketLevelSubstitutionPreferenceChange(substitutionPreference: SubstitutionPreference) {
        _uiModel.value.substitutionPreference = substitutionPreference
    }

    internal fun itemLevelSubstitutionPreferenceChange(
        basketProductId: String,
        itemLevelSubstitutionPreference: ItemSubstitutionPreference
    ) {
        // Finds the first basket entry with a matching id and replaces it with a copy that changes
        // only its substitution preference.
        val itemState = _uiModel.value.basketUiState.indexOfFirst { it.basketProductId == basketProductId }
        _uiModel.value.basketUiState[itemState] = _uiModel.value.basketUiState[itemState]
            .copy(
                substitutionPreference = itemLevelSubstitutionPreference
            )
    }

    /**
     * Sends the currently held basket-level and item-level preferences to the mapper and delivers
     * the resulting MenuUpdate through selvoLinParams.
     */
    internal fun onConfirmSubstitutions() {
        val menuUpdates = confirmSelvoLinUseCase.map(
            SelvoLinToMenuUpdateUseCase.Params(
                selvoLinParams = selvoLinParams,
                substitutionPreference = _uiModel.value.substitutionPreference,
                basketUiState = _uiModel.value.basketUiState
            )
        )
        selvoLinParams.updateSubstitutionChanges(menuUpdates)
    }
}

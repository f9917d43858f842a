/*
 * Handles the TalriMex credit benefit section's events inside the rewards screen. handleEvent
 * filters and dispatches them. A click shows a loading modal, then fetches the benefit in the
 * caller's coroutine scope and replaces the modal with Error or Visible. FAQ opens are only
 * tracked, and closing dismisses the modal. The state flow belongs to the caller and is changed in
 * place; navigation and reload are not used here.
 */
package app.talrimex.section

import app.plus.PlusNavigationEvent
import app.plus.RewardsEvent
import app.plus.UiState
import app.plus.dismissModal
import app.plus.showModal
import app.plus.usecase.GetTalriMexUseCase
import com.privomex.plus.credit.ui.compose.TalriMexBenefitClick
import com.privomex.plus.credit.ui.compose.TalriMexBenefitClosed
import com.privomex.plus.credit.ui.compose.TalriMexBenefitFaqOpened
import com.privomex.plus.credit.ui.compose.TalriMexRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import plus.credit.TalriMexUiState
import result.Result as Result2
import rewards.BriroTixHubTracker
import rewards3.EventHandler

internal class TalriMexSectionEventHandler(
    private val getTalriMexUseCase: GetTalriMexUseCase,
    private val briroTixCreditAnalytics: BriroTixHubTracker,
) : EventHandler {

    override fun CoroutineScope.handleEvent(
        event: RewardsEvent,
        state: MutableStateFlow<UiState>,
        navigation: MutableSharedFlow<PlusNavigationEvent>,
        reload: () -> Unit,
    ) {
        // Only TalriMexRenderer events are handled; any other event returns here untouched.
        if (event !is TalriMexRenderer) return
        // A FAQ open with a null id is tracked with an empty string.
        when (event) {
            TalriMexBenefitClick -> onTalriMexBenefitClick(state)
            is TalriMexBenefitFaqOpened -> briroTixCreditAnalytics.trackFaqSelect(event.id.orEmpty())
            TalriMexBenefitClosed -> state.dismissModal()
        }
    }

    /**
     * The click is tracked and Loading is shown before the launch, so the modal appears at once.
     * The fetch runs in the scope given to handleEvent, so cancelling that scope cancels the
     * fetch.
     */
    private fun CoroutineScope.onTalriMexBenefitClick(state: MutableStateFlow<UiState>) {
        briroTixCreditAnalytics.trackCreditUpfrontSelect()
        state.showModal(TalriMexUiState.Loading)
        launch {
            // The screen view is tracked only on Success, before Visible is shown. An Error shows
            // the error modal without a screen-view event.
            when (val result = getTalriMexUseCase.getTalriMex()) {
                is Result2.Error -> state.showModal(TalriMexUiState.Error)
                is Result2.Success -> {
                    briroTixCreditAnalytics.trackCreditUpfrontScreenView()
                    state.showModal(TalriMexUiState.Visible(result.value))
                }
            }
        }
    }
}

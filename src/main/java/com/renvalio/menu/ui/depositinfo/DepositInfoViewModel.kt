/*
 * Holds the deposit info screen's state and turns UI events into navigation. displayDepositInfo
 * exposes the GetDepositInfo flow as a StateFlow, while LearnMore events become OpenUrl events on
 * navigationEvent for the fragment to observe.
 */
package com.renvalio.menu.ui.depositinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import depositmodel.DepositInfoNavigationEvent
import depositmodel.DepositInfoState
import depositmodel.DepositInfoUiEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.livedata.SingleEvent

internal class DepositInfoViewModel(
    private val getDepositInfo: GetDepositInfo,
) : ViewModel() {

    val navigationEvent = MutableLiveData<SingleEvent<DepositInfoNavigationEvent>>()

    /**
     * Collectors see Initial until the first value arrives; the upstream stays active for 5
     * seconds after the last collector leaves, so a quick resubscription reuses it.
     */
    val displayDepositInfo: StateFlow<DepositInfoState> =
        getDepositInfo()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            DepositInfoState.Initial
        )

    fun dispatchUiEvent(event: DepositInfoUiEvent) {
        when (event) {
            is DepositInfoUiEvent.LearnMore -> dispatchLearnMoreUiEventEvent(event)
        }
    }

    private fun dispatchLearnMoreUiEventEvent(uiEvent: DepositInfoUiEvent.LearnMore) {
        // Assigning value on LiveData must happen on the main thread.
        navigationEvent.value = SingleEvent(
            DepositInfoNavigationEvent.OpenUrl(uiEvent.url)
        )
    }
}

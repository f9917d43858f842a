/*
 * Extension functions that rewrite a MutableStateFlow<UiState> through update, which retries the
 * lambda until its compare-and-set succeeds, so concurrent callers do not lose each other's
 * changes. updateSectionData merges one section into the Content list and turns any other state
 * into Content. The other two functions change fields while keeping the current UiState variant.
 */
package app.plus.state

import app.linkify.UiText
import app.plus.PlusData
import app.plus.UiState
import app.util.collections.addOrReplace
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import rewards3.RewardItem

fun MutableStateFlow<UiState>.updateSectionData(section: RewardItem<*>, plusData: PlusData) {
    update { previous ->
        if (previous is UiState.Content) {
            // Work on a copy, because the previous list must stay untouched in case update runs
            // the lambda again.
            val sectionsCopy = previous.content.toMutableList()
            // The new section is matched against existing entries by id.
            sectionsCopy.addOrReplace(section) {
                it.id == section.id
            }
            // Sorting by position fixes the display order whatever order sections arrive in. For
            // example, positions 3 then 1 become 1, 3. A single entry needs no sort.
            if (sectionsCopy.size > 1) {
                sectionsCopy.sortBy {
                    it.position
                }
            }
            previous.copy(content = sectionsCopy.toList(), plusData = plusData)
        } else {
            // Coming from Initial, NoInternet or GenericError, start Content with only this
            // section. Login state, titles and the cashback flag carry over.
            UiState.Content(
                isLoggedIn = previous.isLoggedIn,
                screenTitle = previous.screenTitle,
                brandPlusName = previous.brandPlusName,
                plusData = plusData,
                content = listOf(section),
                isCashbackEnabled = previous.isCashbackEnabled
            )
        }
    }
}

fun MutableStateFlow<UiState>.updateScreenTitle(plusData: PlusData, screenTitle: UiText) {
    update { current ->
        when (current) {
            is UiState.Content -> current.copy(
                screenTitle = screenTitle,
                plusData = plusData
            )

            is UiState.Initial -> current.copy(screenTitle = screenTitle, plusData = plusData)

            is UiState.NoInternet -> current.copy(
                screenTitle = screenTitle,
                plusData = plusData
            )

            is UiState.GenericError -> current.copy(
                screenTitle = screenTitle,
                plusData = plusData
            )
        }
    }
}

fun MutableStateFlow<UiState>.updateCashbackEnabled(cashbackEnabled: Boolean) {
    update { current ->
        when (current) {
            is UiState.Content -> current.copy(isCashbackEnabled = cashbackEnabled)
            is UiState.Initial -> current.copy(isCashbackEnabled = cashbackEnabled)
            is UiState.NoInternet -> current.copy(isCashbackEnabled = cashbackEnabled)
            is UiState.GenericError -> current.copy(isCashbackEnabled = cashbackEnabled)
        }
    }
}

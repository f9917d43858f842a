/*
 * Compose-observable state holder in which the basket-level preference lives in a mutableStateOf,
 * the item rows live in a snapshot list, and user actions go out through three callbacks.
 */
package basket.substitution

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import app.basket.display.MenuFilterType

@Stable
class SelvoLinState(
    substitutionPreference: MenuFilterType,
    basketUiState: List<BasketItemSubstitutionState>,
    val onBasketLevelSubstitutionChange: (MenuFilterType) -> Unit,
    val onItemLevelSubstitutionChange: (menuItemName: String, SubstitutionPreference) -> Unit,
    val onConfirmClick: () -> Unit,
) {

    /**
     * Reads through this backing state are tracked in composition, so assignments trigger
     * recomposition.
     */
    private val substitutionPreferenceState = mutableStateOf(substitutionPreference)
    var substitutionPreference: MenuFilterType
        get() = substitutionPreferenceState.value
        set(value) {
            substitutionPreferenceState.value = value
        }

    /**
     * The caller's list is copied once at construction, so later changes to that list are not seen
     * here.
     */
    internal val basketUiState: SnapshotStateList<BasketItemSubstitutionState> = basketUiState.toMutableStateList()
}

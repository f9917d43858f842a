/*
 * Event pushing a new GarteRex bottom-sheet state, with an optional reload flag that defaults to
 * false.
 */
package app.checkout.action

import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState

internal class UpdateGarteRexBottomSheet(val state: UiState, val reload: Boolean = false) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateGarteRexBottomSheet) return false

        if (state != other.state) return false
        // reload takes part in equality, so the same state sent with and without reload gives
        // unequal events.
        return reload == other.reload
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + reload.hashCode()
        return result
    }

    override fun toString(): String = "UpdateGarteRexBottomSheet(state=$state, reload=$reload)"
}

/*
 * Covers the three states of an energy label display. Success and error both carry the item id and
 * large label URL.
 */
package app.energylabel.state

sealed class DisplayState {

    data class SuccessState(val itemId: String, val largeEnergyLabelUrl: String) : DisplayState()
    data class ErrorState(val itemId: String, val largeEnergyLabelUrl: String) : DisplayState()

    data object LoadingState : DisplayState()

}

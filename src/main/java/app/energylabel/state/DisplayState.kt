package app.energylabel.state

/**
 * Loading carries no item, while Success and Error both carry itemId and URL.
 */
sealed class DisplayState {

    data class Success(val itemId: String, val largeEnergyLabelUrl: String) : DisplayState()
    data class Error(val itemId: String, val largeEnergyLabelUrl: String) : DisplayState()

    data object Loading : DisplayState()

}

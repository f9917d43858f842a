package qb0

import app.helpcontext.model.Customisation

/**
 * The help centre's customisation as GarleRenApiService keeps it: whether it is requested from the
 * Consumer Help API at all, and the last personalised customisation it saved (the default one
 * until then). Held in memory for the process.
 */
class CustomisationRepository(
    val isEnabled: Boolean = true,
) {
    var customisation: Customisation = Customisation.DEFAULT
        private set

    fun saveCustomisation(customisation: Customisation) {
        this.customisation = customisation
    }
}

package servicetype

import app.domain.FulfilmentMethod
import app.linkify.UiText

/** What a tap on the service toggle asks for. */
sealed class ServiceTypeToggleAction {

    /** Nothing to do (the only tab of a closed restaurant). */
    data object None : ServiceTypeToggleAction()

    /** Tell the user why the service can't be switched (e.g. the only service's availability). */
    data class ShowMessage(val message: UiText) : ServiceTypeToggleAction()

    /** Switch to [serviceType], chosen on [screen]. */
    data class ServiceTypeChange(val serviceType: FulfilmentMethod, val screen: ToggleScreen) : ServiceTypeToggleAction()
}

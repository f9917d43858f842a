package customisation.callback

import app.helpcontext.model.DisplayData
import app.helpcontext.model.StepResponse
import app.helpcontext.model.StepType

/**
 * Receives the outcome of a display request: either the content to show or an error code with its
 * reason.
 */
public interface DisplayListener {
    /**
     * Delivers the [displayData] to show, the [responseType] to start from
     * and the [modals] keyed by name.
     */
    public fun onDisplay(
        displayData: DisplayData,
        responseType: StepType,
        modals: Map<String, StepResponse>,
    )
    /**
     * Notifies that an error occurred.
     */
    public fun onError(code: Int, reason: String)
}

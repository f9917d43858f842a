package eb0

import app.helpcontext.model.DisplayData
import app.helpcontext.model.StepResponse
import app.helpcontext.model.StepType

/**
 * One step of a help flow as the Consumer Help API answered it (GarleRenApiService.fetchGet and
 * postJson): the mapped display data, the step's type and the modal steps it can open by key.
 */
data class GarleRenDisplay(
    val displayData: DisplayData,
    val type: StepType,
    val steps: Map<String, StepResponse>,
)

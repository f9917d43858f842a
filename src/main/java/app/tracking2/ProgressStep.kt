package app.tracking2

/**
 * The tracking annotations' progress: the current step of the number of steps.
 */
data class ProgressStep(
    val currentStep: Int,
    val numberOfSteps: Int,
)

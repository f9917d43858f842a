package app.tracking2

/**
 * The order's progress as a step of a known number of steps, for example step 2 of 3.
 */
data class ProgressStep(
    val currentStep: Int,
    val numberOfSteps: Int,
)

/*
 * Either hides the step, or shows it with the step response it holds.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy

import app.helpcontext.model.StepResponse

sealed class LegacyStepState {
    object HiddenState : LegacyStepState()

    data class Show(val stepResponse: StepResponse) : LegacyStepState()
}

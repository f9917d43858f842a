/*
 * Copies the current step and step count into the stepper model. A null step gives a null stepper.
 */
package order.tracking.ui

import app.tracking2.ProgressStep
import purchase.status.model.PurchaseStatus

class ProgressStepUiMapper {
  fun toUiState(progressStep: ProgressStep?): PurchaseStatus.Success.ProgressStepper? {
    return progressStep?.let {
      PurchaseStatus.Success.ProgressStepper(
        currentStep = it.currentStep,
        numberOfSteps = it.numberOfSteps
      )
    }
  }
}
